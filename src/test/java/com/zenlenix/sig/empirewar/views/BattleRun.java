package com.zenlenix.sig.empirewar.views;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.ew.R;
import com.zenlenix.sig.ew.battle2.UnitSprite;
import com.zenlenix.sig.server.GameServerStandIn;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Takes a player from a loaded city into EWBattleField and back, as a device and its player do:
 * the city launches the battle, the device pauses the city and hands the battle its intent
 * (parceled, as every intent between activities is), the player taps on the render view, and the
 * battle's result goes back to the city.
 */
final class BattleRun {

	final EWMain main;
	Intent launch;
	ActivityController<EWBattleField> controller;
	EWBattleField battle;

	/**
	 * The city of a player who registered on this device and bought two land units of the given
	 * type (1 Rifleman, 2 Tank) through the server before the start; then the launcher runs until
	 * the city is loaded.
	 */
	static BattleRun city(String name, int unitType) throws Exception {
		// The server runs before the player registers, since registering and every later call go
		// to it.
		GameServerStandIn.start();
		GameConfig.authToken = "battle-" + name;
		GameStart.register(name, 1);
		// Empire Points earned before, the two units' price (a Rifleman 20, a Tank 200)
		GameStart.serverSync("{\"coinsDelta\":" + (unitType == 1 ? 40 : 400) + "}");
		// One buy call per unit. placeUnitsAndFight taps the unit icon twice to place both units.
		for (int unit = 0; unit < 2; unit++) {
			GameStart.call("pageName", "ew_BuyOrUnlockUnit.aspx", "unitId", "" + unitType, "buy", "true");
		}
		// The launcher runs again so the city loads with the purchases made above.
		EWMain main = GameStart.restart();
		// The story missions come on a thread of their own after the city loads
		for (int step = 0; step < 50 && main.getPvpMissionManager().getMissions() == null; step++) {
			GameStart.idle(200);
		}
		return new BattleRun(main);
	}

	BattleRun(EWMain main) {
		this.main = main;
	}

	/**
	 * EWMain's battle launch: the sync, then the battle activity with its extras. The campaign
	 * opens with the HUD's campaign button, once the popups the city opens with are closed.
	 */
	EWBattleField start(boolean story, int target) throws Exception {
		// Only the non-story path uses target. A story battle is opened through the HUD, as a
		// player would.
		if (story) {
			Taps.closeStartPopups(main);
			Taps.tapHud(main, ((GameHud) main.getPlayerHud()).getCampaignButton());
		} else {
			main.startMissionSync(story, target);
		}
		// Polls up to 50 × 200 ms for the started activity. If none starts, launch stays null and
		// parcel fails on it.
		for (int step = 0; step < 50 && launch == null; step++) {
			GameStart.idle(200);
			launch = shadowOf(main).getNextStartedActivity();
		}
		// The city is paused and stopped before the battle is created, as a device does when a new
		// activity covers it.
		new Instrumentation().callActivityOnPause(main);
		new Instrumentation().callActivityOnStop(main);
		// The battle gets only what survives a parcel round trip. setup() runs its create, start
		// and resume.
		controller = Robolectric.buildActivity(EWBattleField.class, parcel(launch)).setup();
		battle = controller.get();
		// Two seconds for the battle to load its scene before anything looks for entities.
		GameStart.idle(2000);
		return battle;
	}

	/** The battle's result back in the city, which restarts (reloading itself) and resumes. */
	Intent backToCity() throws Exception {
		// The result is read and copied before the battle is destroyed.
		Intent result = parcel(shadowOf(battle).getResultIntent());
		controller.pause().stop().destroy();
		// Restart, start, the result, then resume: Android delivers onActivityResult before
		// onResume.
		new Instrumentation().callActivityOnRestart(main);
		new Instrumentation().callActivityOnStart(main);
		shadowOf(main).receiveResult(launch, shadowOf(battle).getResultCode(), result);
		new Instrumentation().callActivityOnResume(main);
		// The city reloads on resume. Its splash hides once that is done.
		GameStart.until(() -> main.splashLayout.getVisibility() == View.GONE);
		return result;
	}

	/**
	 * A round trip through a Parcel. An extra that cannot be parceled fails here as it would
	 * between activities.
	 */
	static Intent parcel(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// Without the rewind, reading would start past the written data.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/** The first entity of the given class in the battle scene or its HUD. */
	<T> T find(Class<T> type) {
		T found = find(battle.getScene(), type);
		return found != null ? found : find(battle.getEngine().getCamera().getHUD(), type);
	}

	/**
	 * Depth first, the entity before its children; the first match wins. Null when nothing
	 * matches.
	 */
	static <T> T find(IEntity entity, Class<T> type) {
		if (type.isInstance(entity)) {
			return type.cast(entity);
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			T found = find(entity.getChild(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The units standing on the field; the player's own (isPlayer is false for them) or the target's. */
	List<UnitSprite> units(boolean own) {
		List<UnitSprite> all = new ArrayList<UnitSprite>();
		collect(battle.getScene().getChild(1), all);
		List<UnitSprite> standing = new ArrayList<UnitSprite>();
		for (UnitSprite unit : all) {
			if (unit.isPlayer != own && unit.getParent() != null && unit.getProgressBar().health > 0) {
				standing.add(unit);
			}
		}
		return standing;
	}

	private static void collect(IEntity entity, List<UnitSprite> units) {
		if (entity instanceof UnitSprite) {
			units.add((UnitSprite) entity);
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			collect(entity.getChild(i), units);
		}
	}

	/** A finger down and up on the entity's centre, on the render view. */
	void tap(Object entity) throws Exception {
		tap(entity, 0.5f, 0.5f);
	}

	/** A finger down and up on the entity, at the given fractions of its width and height. */
	void tap(Object entity, float across, float down) throws Exception {
		RectangularShape shape = (RectangularShape) entity;
		float[] scene = shape.convertLocalToSceneCoordinates(shape.getWidth() * across, shape.getHeight() * down);
		View view = battle.findViewById(R.id.sig_render_surface_view);
		// Scales scene coordinates to the view's size, e.g. x 400 on an 800-wide screen becomes
		// 800 on a 1600-wide view. Before layout (width 0) the scene value is used as is.
		float x = scene[0] / battle.screenWidth * (view.getWidth() > 0 ? view.getWidth() : battle.screenWidth);
		float y = scene[1] / battle.screenHeight * (view.getHeight() > 0 ? view.getHeight() : battle.screenHeight);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Up comes 50 ms after down at the same point, so it reads as a tap. 300 ms of idle follow
		// for the game to react.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		GameStart.idle(300);
	}

	/** The two units placed in the fight view and the fight sent. */
	void placeUnitsAndFight() throws Exception {
		// The same icon is tapped once for each of the two units bought in city().
		UnitIconSprite icon = find(UnitIconSprite.class);
		tap(icon);
		tap(icon);
		tap(find(FightButtonSprite.class));
		GameStart.idle(2000);
	}

	/**
	 * Own unit, then the strongest target, until one side is gone and the result screen shows
	 * (or a unit's rank rises and the rank panel shows first).
	 * The strongest goes first: the enemy that strikes back is picked at random
	 * (BattleScene.pickRandomUnit), and while it stands, its blows could outlast the two units.
	 */
	BattleResultScene fight() throws Exception {
		// At most 20 rounds of 4 s, ending early once the result or the rank panel shows. A round
		// with either side empty only waits.
		for (int round = 0; round < 20 && find(BattleResultScene.class) == null && find(UnitRankPanel.class) == null; round++) {
			if (!units(true).isEmpty() && !units(false).isEmpty()) {
				tap(units(true).get(0));
				tap(Collections.max(units(false), Comparator.comparingInt((UnitSprite unit) -> unit.getProgressBar().getRankPoints())));
			}
			GameStart.idle(4000);
		}
		// Up to 100 polls of 250 ms idle plus 100 ms real sleep. Returns null when the rank panel
		// shows instead of the result.
		for (int step = 0; step < 100 && find(BattleResultScene.class) == null && find(UnitRankPanel.class) == null; step++) {
			// The result comes after three seconds of real time (a java.util.Timer).
			GameStart.idle(250);
			Thread.sleep(100);
		}
		return find(BattleResultScene.class);
	}

	/** The result screen's Continue button. */
	void tapContinue(BattleResultScene result) throws Exception {
		// The button class is nested in BattleResultScene and found by its binary name. The search
		// starts at the result scene.
		tap(find(result, Class.forName(BattleResultScene.class.getName() + "$ContinueButtonSprite")));
	}
}
