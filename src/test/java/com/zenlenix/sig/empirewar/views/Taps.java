package com.zenlenix.sig.empirewar.views;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.dialog.MissionPopup;
import com.zenlenix.sig.engine.config.LayerIds;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.robolectric.shadows.ShadowToast;

/**
 * A player's fingers on the loaded city: taps through the render view, and the popups they reach.
 */
public final class Taps {

	/** The daily gift opens over the other popups when the city loads; the player closes it. */
	public static void closeDailyGift(EWMain main) throws InterruptedException {
		// The gift opens some time after the load, so it is polled for; looking it up once could
		// give null, and close would then throw on the null popup's touch areas.
		GameStart.until(() -> popup(main, DailyGiftScreen.class) != null);
		close(main, popup(main, DailyGiftScreen.class));
	}

	/** The popups a loaded city opens with, closed: the daily gift, then the current mission. */
	public static void closeStartPopups(EWMain main) throws InterruptedException {
		closeDailyGift(main);
		// The mission popup is not waited for: it must already be open once the gift is closed, or
		// close throws on null.
		close(main, popup(main, MissionPopup.class));
	}

	/** A tap on a popup's close button. */
	public static void close(EWMain main, MissionPopup popup) throws InterruptedException {
		for (ITouchArea area : popup.touchAreas) {
			// The close button is found by its simple class name, so renaming that class makes
			// close tap nothing, with no error.
			if (area.getClass().getSimpleName().equals("PopupCloseSprite")) {
				tap(main, (RectangularShape) area);
			}
		}
	}

	/** A popup's touch areas other than its close button, in the order they were made. */
	public static List<RectangularShape> buttons(MissionPopup popup) {
		List<RectangularShape> buttons = new ArrayList<RectangularShape>();
		for (ITouchArea area : popup.touchAreas) {
			if (!area.getClass().getSimpleName().equals("PopupCloseSprite")) {
				// Every other touch area is cast, so one that is not a RectangularShape throws
				// ClassCastException here.
				buttons.add((RectangularShape) area);
			}
		}
		return buttons;
	}

	/** Runs the program until the toast is shown (server calls run on threads). */
	public static void until(EWMain main, String toast) throws InterruptedException {
		GameStart.until(() -> ShadowToast.showedToast(toast));
		// The check is repeated so that a wait ending without the toast fails with the toast's
		// text as its message.
		assertTrue(toast, ShadowToast.showedToast(toast));
	}

	/** The open popup of the given type, if any. */
	public static <T> T popup(EWMain main, Class<T> type) {
		// Only the popup layer's direct children are searched; the first of the type wins, and
		// null means none is open.
		IEntity layer = main.getScene().getChild(LayerIds.POPUP_LAYER);
		for (int i = 0; i < layer.getChildCount(); i++) {
			if (type.isInstance(layer.getChild(i))) {
				return type.cast(layer.getChild(i));
			}
		}
		return null;
	}

	/** A finger's tap on the middle of a shape in the scene, through the render view. */
	public static void tap(EWMain main, RectangularShape shape) throws InterruptedException {
		press(main, shape);
		// The 300 ms idle lets the program handle the touch before the caller checks its effect.
		GameStart.idle(300);
	}

	/** The same tap, leaving the program for the caller to run. */
	public static void press(EWMain main, RectangularShape shape) {
		Camera camera = main.getEngine().getCamera();
		// The shape's middle in scene coordinates; a 100 by 40 shape is pressed at its local point
		// (50, 20).
		float[] at = shape.convertLocalToSceneCoordinates(shape.getWidth() / 2, shape.getHeight() / 2);
		// Scene point to fraction of the camera's view: camera minX 200, width 800, scene x 600
		// gives (600 - 200) / 800 = 0.5.
		press(main, (at[0] - camera.getMinX()) / camera.getWidth(), (at[1] - camera.getMinY()) / camera.getHeight());
	}

	/** A finger's tap on the middle of a shape on the HUD (which is fixed to the camera). */
	public static void tapHud(EWMain main, RectangularShape shape) throws InterruptedException {
		float[] at = shape.convertLocalToSceneCoordinates(shape.getWidth() / 2, shape.getHeight() / 2);
		// Dividing by what the camera gives for (1, 1) makes a point there map to the fractions 1,
		// 1.
		float[] full = main.getEngine().getCamera().getHUDCoordinates(1, 1);
		touch(main, at[0] / full[0], at[1] / full[1]);
	}

	/** Down and up at a point of the render view, given as fractions of its size. */
	public static void touch(EWMain main, float relativeX, float relativeY) throws InterruptedException {
		press(main, relativeX, relativeY);
		GameStart.idle(300);
	}

	private static void press(EWMain main, float relativeX, float relativeY) {
		View view = main.getRenderSurfaceView();
		// Fractions become view pixels: 0.5 of a 480 pixel wide view is x 240.
		float x = relativeX * view.getWidth(), y = relativeY * view.getHeight();
		// Down at time 0 and up at 50 ms on the same point, so the engine sees a tap and not a
		// drag.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
