/*
 * HUD sprite that, on press, shows the player's cash total as a message through the friends
 * manager and then opens a progress dialog.
 */
package com.zenlenix.sig.engine.hud;

import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.engine.views.ProgressDialogView;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class CashButton extends Sprite {
	final MainHud scene;

	CashButton(MainHud scene, float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// The gate uses the scene's cashButton visibility. When it is hidden the method returns
		// false; when it is visible every action is consumed, but only DOWN acts.
		if (scene.cashButton.isVisible()) {
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				// For example, cash 250 produces "You have 250 " followed by
				// UiMessages.CASH_IN_ASSETS.
				scene.gameActivity.getFriendsManager().show(
						"You have " + scene.getCash() + " "
								+ UiMessages.CASH_IN_ASSETS);

				ProgressDialogView dialog = new ProgressDialogView(
						scene.gameActivity, null);
				dialog.show();
				// setupViews is called on the same dialog only after show has run.
				dialog.setupViews();

				break;
			}

			return true;
		}

		return false;
	}

}
