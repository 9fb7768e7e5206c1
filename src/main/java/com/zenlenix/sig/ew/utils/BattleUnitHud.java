package com.zenlenix.sig.ew.utils;

import com.zenlenix.sig.empirewar.views.EWBattleField;
import com.zenlenix.sig.empirewar.views.MapNodeFactory;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;

/**
 * Battle-side counterpart of MissionScrollView: the nodes built by the MapNodeFactory, one after
 * the other down (vertical) or across, scrolled along that axis by drags on the battle scene.
 * scrollOffset is the distance scrolled, from 0 up to the start of the last node.
 */
public class BattleUnitHud extends Entity implements IOnSceneTouchListener, IScrollDetectorListener {

	EWBattleField battleField;
	MapNodeFactory dataSource;
	boolean vertical;
	SurfaceScrollDetector scrollDetector;
	public float scrollOffset = 0;
	/**
	 * The start of the last node, so the last node can reach the edge but not go past it. With one
	 * node or none it stays 0.
	 */
	private float scrollLimit = 0;

	public BattleUnitHud(EWBattleField battleField, MapNodeFactory dataSource, boolean vertical) {
		this.battleField = battleField;
		this.dataSource = dataSource;
		this.vertical = vertical;

		// Binding takes over the scene's touch listener from the battle field until unbindTouch
		// hands it back.
		this.bindTouch();
		this.populate();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		scrollDetector.onTouchEvent(pSceneTouchEvent);
		// Every touch is reported as handled, whether or not it scrolls anything.
		return true;
	}

	private void populate() {
		// Nodes start at 0 and follow each other without a gap; every node must be a Sprite,
		// since its size is read.
		ArrayList<Object> nodes = dataSource.getNodes();
		int position = 0;
		for (int i = 0; i < nodes.size(); i++) {
			Sprite node = (Sprite) dataSource.createNode(nodes.get(i), i, position);
			this.attachChild(node);
			// Set before position grows, so it holds the start of node i, not its end. For
			// example, heights 40, 40 and 60 give a limit of 80.
			scrollLimit = position;
			position += vertical ? node.getHeight() : node.getWidth();
		}
	}

	@Override
	public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent,
			float pDistanceX, float pDistanceY) {
		float distance = vertical ? pDistanceY : pDistanceX;
		// A drag that would carry the offset outside 0..scrollLimit is dropped whole, not clamped.
		if (scrollOffset - distance >= 0 && scrollOffset - distance <= scrollLimit) {
			scrollOffset -= distance;
			// The entity moves with the drag while scrollOffset moves against it. After a drag of
			// -30, the offset is 30 and the content sits 30 up or left of where it started.
			scrollTo(vertical ? getX() : getX() + distance, vertical ? getY() + distance : getY());
		}
	}

	public void scrollTo(float x, float y) {
		this.setPosition(x, y);
	}

	public float getScrollX() {
		return getX();
	}

	private void bindTouch() {
		scrollDetector = new SurfaceScrollDetector(this);
		battleField.getScene().setOnSceneTouchListener(this);
		battleField.getScene().setTouchAreaBindingEnabled(true);
		battleField.getScene().setOnSceneTouchListenerBindingEnabled(true);
	}

	public void unbindTouch() {
		battleField.getScene().setTouchAreaBindingEnabled(false);
		battleField.getScene().setOnSceneTouchListenerBindingEnabled(false);
		battleField.getScene().setOnSceneTouchListener(battleField);
	}

	public void clearItems() {
		for (int i = 0; i < this.getChildCount(); i++) {
			// Every child is cast to Sprite, as populate attaches only Sprites.
			battleField.getScene().unregisterTouchArea((Sprite) this.getChild(i));
		}
		this.detachChildren();
		// Offset, limit and position are reset together so that onScroll's bounds start again from
		// 0.
		scrollOffset = 0;
		scrollLimit = 0;
		this.setPosition(0, 0);
	}

	/**
	 * Builds the nodes again, as on construction.
	 */
	public void reload() {
		clearItems();
		// A new scroll detector is made, and the scene's touches are taken again even after
		// unbindTouch.
		bindTouch();
		populate();
	}

}
