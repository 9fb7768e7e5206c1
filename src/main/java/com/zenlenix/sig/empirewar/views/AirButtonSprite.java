/*
 * Air choice on the battlefield-selection panel. On release it enters stage 3, logs the choice and
 * shows the fight view when an idle unit exists for value 3; otherwise it shows a dialog with that
 * value's unit label. It reads the owning scene's units table and battleField.
 */
package com.zenlenix.sig.empirewar.views;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class AirButtonSprite extends Sprite {
	final BattlefieldSelectScene owner;

	AirButtonSprite(BattlefieldSelectScene AirScreen, float x, float y, TextureRegion region) {
		super(x, y, region);
		owner = AirScreen;
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneevent, float x, float y) {

		if (sceneevent.isActionUp()) {
			// ignored during training step 6
			if (owner.battleField.trainingStep == 6) {
				// A release is swallowed during training step 6, when the tutorial arrow points at
				// the land button instead.
				return this.isVisible();
			}
			if (owner.battleField.hasIdleUnit(owner.units,
					3)) {
				owner.battleField.getBattleController().enterStage(
						3, true,
						owner.battleField.getScene());
				owner.trackSelection("Air");
				new EWFightView(owner.battleField, owner, 3, 5, null).show();

			}

			else {
				owner.battleField.confirmActionDialog(owner.battleField
						.getUnitLabel(3),
						1);
			}
		}

		// Returning visibility means a hidden button leaves the touch to other areas.
		return this.isVisible();
	}
}
