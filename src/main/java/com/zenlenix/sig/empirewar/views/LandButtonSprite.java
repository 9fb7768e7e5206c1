/*
 * Land choice on the battlefield-selection panel, using value 1 throughout. Unlike the air and sea
 * buttons it has no training-step guard, so during step 6 it is the one that acts on release.
 */
package com.zenlenix.sig.empirewar.views;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class LandButtonSprite extends Sprite {
	final BattlefieldSelectScene owner;
	
	LandButtonSprite(BattlefieldSelectScene Screen,float x, float y, TextureRegion region) {
		
		super(x, y, region);
		owner = Screen;

	}
	
	@Override
	public boolean onAreaTouched(TouchEvent sceneevent, float x, float y) {

		// Acts only on release. With an idle unit it enters the stage, logs Land and shows the
		// fight view; otherwise it shows a dialog with the unit label.
		if (sceneevent.isActionUp()) {
			if (owner.battleField.hasIdleUnit(owner.units,
					1)) {
				owner.battleField.getBattleController().enterStage(
						1, true,
						owner.battleField.getScene());
				owner.trackSelection("Land");
				new EWFightView(owner.battleField, owner, 1, 5, null)
						.show();

			}

			else {
				owner.battleField.confirmActionDialog(
						owner.battleField.getUnitLabel(1),
						1);
			}

		}

		return this.isVisible();
	}
}
