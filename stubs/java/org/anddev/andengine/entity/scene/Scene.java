// Stand-in for the AndEngine engine/renderer class Scene: the root of an entity tree; it takes the
// touches the engine hands it and passes them to its touch areas, then to its scene touch listener.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mOnAreaTouchTraversalBackToFront = true;
	private boolean mTouchAreaBindingEnabled;
	private boolean mOnSceneTouchListenerBindingEnabled;
	private ITouchArea mBoundTouchArea;
	private boolean mOnSceneTouchListenerBound;

	// The game registers touch areas from worker threads too: the list is guarded by itself.
	public void registerTouchArea(final ITouchArea pTouchArea) {
		synchronized(this.mTouchAreas) {
			this.mTouchAreas.add(pTouchArea);
		}
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		synchronized(this.mTouchAreas) {
			return this.mTouchAreas.remove(pTouchArea);
		}
	}

	public void unregisterTouchAreas(final ITouchArea.ITouchAreaMatcher pTouchAreaMatcher) {
		synchronized(this.mTouchAreas) {
			for(final ITouchArea touchArea : new ArrayList<ITouchArea>(this.mTouchAreas)) {
				if(pTouchAreaMatcher.matches(touchArea)) {
					this.mTouchAreas.remove(touchArea);
				}
			}
		}
	}

	public void clearTouchAreas() {
		synchronized(this.mTouchAreas) {
			this.mTouchAreas.clear();
		}
	}

	public ArrayList<ITouchArea> getTouchAreas() {
		return this.mTouchAreas;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setOnAreaTouchTraversalFrontToBack() {
		this.mOnAreaTouchTraversalBackToFront = false;
	}

	/** When enabled, the area that took an ACTION_DOWN gets the following moves and the ACTION_UP. */
	public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled) {
		this.mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
		if(!pTouchAreaBindingEnabled) {
			this.mBoundTouchArea = null;
		}
	}

	/** When enabled, a listener that took an ACTION_DOWN gets the following moves and the ACTION_UP. */
	public void setOnSceneTouchListenerBindingEnabled(final boolean pOnSceneTouchListenerBindingEnabled) {
		this.mOnSceneTouchListenerBindingEnabled = pOnSceneTouchListenerBindingEnabled;
		if(!pOnSceneTouchListenerBindingEnabled) {
			this.mOnSceneTouchListenerBound = false;
		}
	}

	/** Touch areas first (back to front unless set front to back), then the scene touch listener. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		// Touches go straight to this scene's own touch areas and listener; AndEngine's Scene
		// first hands them to an attached child scene, which this stub has no way to hold.
		final boolean isActionDown = pSceneTouchEvent.isActionDown();
		final boolean isActionEnd = pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel();
		if(!isActionDown) {
			final ITouchArea boundTouchArea = this.mBoundTouchArea;
			if(boundTouchArea != null) {
				if(isActionEnd) {
					this.mBoundTouchArea = null;
				}
				if(this.onAreaTouchEvent(pSceneTouchEvent, boundTouchArea)) {
					return true;
				}
			}
			if(this.mOnSceneTouchListenerBound) {
				if(isActionEnd) {
					this.mOnSceneTouchListenerBound = false;
				}
				if(this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
					return true;
				}
			}
		}

		final ArrayList<ITouchArea> touchAreas;
		synchronized(this.mTouchAreas) {
			touchAreas = new ArrayList<ITouchArea>(this.mTouchAreas);
		}
		final int count = touchAreas.size();
		for(int i = 0; i < count; i++) {
			final ITouchArea touchArea = touchAreas.get(this.mOnAreaTouchTraversalBackToFront ? i : count - 1 - i);
			if(touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && this.onAreaTouchEvent(pSceneTouchEvent, touchArea)) {
				if(isActionDown && this.mTouchAreaBindingEnabled) {
					this.mBoundTouchArea = touchArea;
				}
				return true;
			}
		}

		if(this.mOnSceneTouchListener != null) {
			final boolean handled = this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
			if(handled && isActionDown && this.mOnSceneTouchListenerBindingEnabled) {
				this.mOnSceneTouchListenerBound = true;
			}
			return handled;
		}
		return false;
	}

	private boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}

	public static interface ITouchArea {
		public boolean contains(final float pX, final float pY);

		public float[] convertSceneToLocalCoordinates(final float pX, final float pY);

		public float[] convertLocalToSceneCoordinates(final float pX, final float pY);

		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY);

		public static interface ITouchAreaMatcher {
			public boolean matches(final ITouchArea pTouchArea);
		}
	}

	public static interface IOnSceneTouchListener {
		public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent);
	}
}
