package com.zenlenix.sig.engine.hud;

import com.zenlenix.sig.engine.database.GameObjectDao;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.Hashtable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps track of the objects placed in the scene and hands out their ids.
 */
public class ObjectRegistry
{
	/*
	 * Metadata of all object types, loaded lazily.
	 */
	private Hashtable<Integer, LevelInfo> objectTable;
	/*
	 * Active objects in the scene, keyed by their id.
	 */
	private ConcurrentHashMap<Integer, BaseBuildingSprite> activeObjects;
	/*
	 * Next free object id.
	 */
	private int nextId = 2;
	/*
	 * Main activity
	 */
	SIGMainGameActivity activity;

	public ObjectRegistry(SIGMainGameActivity activity)
	{
		this.activity = activity;
		initActiveMap();
	}

	public Hashtable<Integer, LevelInfo> getObjectTable()
	{
		if (objectTable == null)
		{
			objectTable = new GameObjectDao().loadAllObjects(activity);
		}
		return objectTable;
	}

	public int getNextId()
	{
		return nextId;
	}

	public void initActiveMap()
	{
		activeObjects = new ConcurrentHashMap<Integer, BaseBuildingSprite>();
	}

	public ConcurrentHashMap<Integer, BaseBuildingSprite> getActiveObjects()
	{
		return activeObjects;
	}

	/**
	 * Register a newly added object in the scene.
	 */
	public boolean registerNew(BaseBuildingSprite sprite)
	{
		if (activeObjects == null)
		{
			initActiveMap();
		}
		// Ids are handed out in order starting at 2, and each call consumes one.
		sprite.getUnitState().setGameObjId(nextId);
		activeObjects.put(Integer.valueOf(nextId), sprite);
		nextId++;
		return true;
	}

	/**
	 * Register an object which is loaded from the database.
	 */
	public boolean registerExisting(BaseBuildingSprite sprite)
	{
		if (activeObjects == null)
		{
			initActiveMap();
		}
		// A sprite whose id is already present replaces the earlier one.
		activeObjects.put(Integer.valueOf(sprite.getUnitState().getGameObjId()), sprite);
		/*
		 * Keep the next id above every registered id
		 */
		ensureNextId(sprite.getUnitState().getGameObjId());
		return true;
	}

	/**
	 * Example: with nextId 2, loading id 7 moves nextId to 8, and lower ids leave it unchanged.
	 * Load existing objects before registering new ones, or a new id may collide with a stored
	 * one.
	 */
	public void ensureNextId(int positionInMap)
	{
		if (positionInMap >= nextId)
			nextId = positionInMap + 1;
	}

}
