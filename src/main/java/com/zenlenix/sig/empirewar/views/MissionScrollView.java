/*
 * Vertical scroll list whose rows come from a MapNodeFactory: populate asks getNodes for the items
 * and createNode for one entity each, stacked downward. It takes over the scene's touch listener
 * and feeds touches to a SurfaceScrollDetector. onScroll moves the list within limits kept in the
 * static Tunables.scaleA, scaleB and scaleC. clearItems resets scaleA, scaleC and the position,
 * and unbindTouch hands touch back to the game.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.engine.hud.ScreenScale;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.constants.Tunables;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;

public class MissionScrollView extends Entity implements
		IOnSceneTouchListener, IScrollDetectorListener {
	// ===========================================================
	// Fields
	// ===========================================================

	EWMain game;
	public SurfaceScrollDetector scrollDetector;
	MapNodeFactory dataSource;
	private float initialY = 0;

	// ===========================================================
	// Constructors
	// ===========================================================

	public MissionScrollView(EWMain game, MapNodeFactory dataSource) {
		this.game = game;
		this.dataSource = dataSource;

		// bindTouch runs before populate and creates scrollDetector, which onSceneTouchEvent
		// needs.
		this.bindTouch();
		this.populate();
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		Logger.debug("onscroll touch accoured");
		scrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}

	public void populate() {
		addItems(fetchMissions());
	}

	private void addItems(ArrayList<Object> nodes) {
		// The starting y is recorded so clearItems can return the list there.
		initialY = getY();
		int y = 50;
		for (int i = 0; i < nodes.size(); i++) {
			Entity s = this.dataSource.createNode(nodes.get(i), i, y);
			this.attachChild(s);
			// Rows start at y 50 with a 5-pixel gap, and each node is cast to Sprite for its
			// height. Three 100-high rows move y to 155, 260, then 365, and with screenWidth 800
			// scaleC becomes 365 - 256 = 109.
			y = (int) (y + ((Sprite) s).getHeight() + 5);
		}
		Tunables.scaleC = y - ScreenScale.screenWidth * 0.32f;
	}

	private ArrayList<Object> fetchMissions() {
		return dataSource.getNodes();
	}

	@Override
	public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent,
			float pDistanceX, float pDistanceY) {
		Logger.debug("onscroll scroll view");
		// scaleA holds the negated distance moved. A drag is applied only if the new value stays
		// between scaleB and scaleC; otherwise the whole drag is ignored.
		if ((Tunables.scaleA - pDistanceY < Tunables.scaleB)
				|| (Tunables.scaleA - pDistanceY > Tunables.scaleC)) {

		} else {
			this.setPosition(this.getX(), this.getY() + pDistanceY);
			Tunables.scaleA -= pDistanceY;
		}
	}

	public void bindTouch() {
		scrollDetector = new SurfaceScrollDetector(this);
		game.getEngine().getScene().setOnSceneTouchListener(this);
		game.getEngine().getScene().setTouchAreaBindingEnabled(true);
		game.getEngine().getScene()
				.setOnSceneTouchListenerBindingEnabled(true);
	}

	/**
	 * Reverses bindTouch and makes the game the scene's touch listener again.
	 */
	public void unbindTouch() {
		game.getEngine().getScene().setTouchAreaBindingEnabled(false);
		game.getEngine().getScene()
				.setOnSceneTouchListenerBindingEnabled(false);
		game.getEngine().getScene().setOnSceneTouchListener(game);
	}

	public void clearItems() {
		Tunables.scaleA = 0;
		Tunables.scaleC = 0;
		for (int i = 0; i < this.getChildCount(); i++) {
			game.getScene().unregisterTouchArea(
					((Sprite) this.getChild(i)));
		}
		this.detachChildren();
		this.setPosition(this.getX(), initialY);
	}

}
