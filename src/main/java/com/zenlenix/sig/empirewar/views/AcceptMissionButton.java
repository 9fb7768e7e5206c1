/*
 * Accept button drawn on the current mission's row of a MissionPanel. Releasing it closes the
 * battle-sync hint, logs the choice and starts a fight against the mission's target, reaching the
 * battle field through the panel's battleField.
 */
package com.zenlenix.sig.empirewar.views;

import android.content.Context;

import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;

import java.util.HashMap;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class AcceptMissionButton extends AnimatedSprite {

	private final EWMission mission;
	final MissionPanel panel;
	
	AcceptMissionButton(MissionPanel panel, float pX, float pY, TiledTextureRegion pTextureRegion, EWMission mission) {
		super(pX, pY, pTextureRegion);
		this.panel = panel;
		this.mission = mission;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Only a release does any work. Down and move events fall through, yet the method still
		// returns true for them, so the button swallows every touch on its area.
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_UP:
			try {
				panel.battleField.getFightController().playSound(5, false);
				panel.battleField.getBattleSync().hideDialog();
				Dialogs.showToast((Context) panel.battleField, "Please Wait!");
				HashMap<String, String> params = new HashMap<String, String>();
				params.put(
						"CampaignBattleID",
						(new StringBuilder()).append(mission.getMissionId())
								.toString());
				Analytics.logEventWithParams("Campaign,Accept", params);

				// The target is set before startFight, so the fight begins against this mission's
				// target.
				panel.battleField.setTargetUserId(mission.getTargetID());
				panel.battleField.startFight(panel);
				panel.battleField.getFightController().playSound(6, false);
			} catch (Exception e) {
				Logger.logException(e);
			}

		}
		return true;

	}
	
}
