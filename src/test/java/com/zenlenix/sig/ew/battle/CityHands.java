package com.zenlenix.sig.ew.battle;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.dialog.MissionPopup;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.Taps;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.config.LayerIds;

import java.lang.reflect.Field;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.RectangularShape;

/**
 * What the city tests' player does beyond single taps (Taps): drags, long presses, closing the
 * popups over the city, finding a menu's buttons; and the server's state before and after.
 */
public final class CityHands {

	/** A finger put down on one scene point, moved in steps to another and lifted there. */
	static void drag(EWMain main, float fromX, float fromY, float toX, float toY) throws Exception {
		// One downTime covers the whole gesture, as MotionEvent expects for a single stroke.
		long down = SystemClock.uptimeMillis();
		// Eleven points (i from 0 to 10), 100 ms apart: DOWN at the start, then MOVE events. From
		// 0 to 100 they are 0, 10, ..., 100.
		for (int i = 0; i <= 10; i++) {
			// The float product is divided by 10 as a float, so no step is truncated.
			touch(main, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, down, fromX + (toX - fromX) * i / 10,
					fromY + (toY - fromY) * i / 10);
			GameStart.idle(100);
		}
		touch(main, MotionEvent.ACTION_UP, down, toX, toY);
		GameStart.idle(300);
	}

	/** A finger held on a scene point for a second. */
	static void longPress(EWMain main, float x, float y) throws Exception {
		long down = SystemClock.uptimeMillis();
		touch(main, MotionEvent.ACTION_DOWN, down, x, y);
		// The finger stays down for a full second before it lifts.
		GameStart.idle(1000);
		touch(main, MotionEvent.ACTION_UP, down, x, y);
		GameStart.idle(300);
	}

	private static void touch(EWMain main, int action, long down, float x, float y) {
		Camera camera = main.getEngine().getCamera();
		View view = main.getRenderSurfaceView();
		// Scene to view pixels: with camera minX 0, width 800 and a view 400 px wide, scene x 200
		// becomes 100.
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
				(x - camera.getMinX()) / camera.getWidth() * view.getWidth(), (y - camera.getMinY()) / camera.getHeight() * view.getHeight(), 0));
	}

	/** Closes the popups over the city (daily gift, mission reward) with their first button. */
	static void closePopups(EWMain main) throws Exception {
		IEntity layer = main.getScene().getChild(LayerIds.POPUP_LAYER);
		// At most five popups are closed, the topmost (last child) first; the loop stops once the
		// layer is empty.
		for (int i = 0; i < 5 && layer.getChildCount() > 0; i++) {
			Taps.tap(main, (RectangularShape) ((MissionPopup) layer.getChild(layer.getChildCount() - 1)).touchAreas.get(0));
			GameStart.idle(500);
		}
	}

	/** The last of a menu's touch areas of the given class whose int field has the given value (any, when field is null). */
	public static RectangularShape button(List<?> areas, String type, String field, int value) throws Exception {
		// The last matching area is kept, or null if none matches.
		RectangularShape found = null;
		for (Object area : areas) {
			if (area.getClass().getSimpleName().equals(type)) {
				// getDeclaredField sees only the class's own fields, so a field declared in a
				// superclass throws NoSuchFieldException.
				Field f = field == null ? null : area.getClass().getDeclaredField(field);
				if (f != null) {
					// The field may be private, so it is made accessible before it is read.
					f.setAccessible(true);
				}
				if (f == null || f.getInt(area) == value) {
					found = (RectangularShape) area;
				}
			}
		}
		return found;
	}

	/** The player's data as the server now keeps it (what the next login loads). */
	public static JsonObject serverCity() throws Exception {
		// A fresh login call returns the server's current data for this device's token.
		return JsonParser.parseString(GameStart.call("pageName", GameConfig.loginUrl, "version", "5")).getAsJsonObject()
				.getAsJsonObject("data");
	}
}
