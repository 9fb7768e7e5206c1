/*
 * Sea choice on the battlefield-selection panel, using value 2 throughout. On release it enters
 * that stage, logs Sea and shows the fight view when an idle unit exists; otherwise it shows a
 * dialog with the unit label.
 */
package com.zenlenix.sig.empirewar.views;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class SeaButtonSprite extends Sprite  {
	final BattlefieldSelectScene owner;
	
	SeaButtonSprite(BattlefieldSelectScene Screen,float x, float y, TextureRegion region) {
		super(x, y, region);
		owner = Screen;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent sceneevent, float x, float y) {

		if (sceneevent.isActionUp()) {
			// ignored during training step 6
			if (owner.battleField.trainingStep == 6) {
				// A release is swallowed during training step 6, when only the land button reacts.
				return this.isVisible();
			}
			// check if user has units for sea battle
			if (owner.battleField.hasIdleUnit(owner.units,
					2)) {
				owner.battleField.getBattleController().enterStage(
						2, true,
						owner.battleField.getScene());
				owner.trackSelection("Sea");
				new EWFightView(owner.battleField, owner, 2, 5, null).show();

			}

			else {
				owner.battleField.confirmActionDialog(owner.battleField
						.getUnitLabel(2),
						1);
			}
		}

		// Returning visibility lets a hidden button leave the touch to other areas.
		return this.isVisible();
	}
}
