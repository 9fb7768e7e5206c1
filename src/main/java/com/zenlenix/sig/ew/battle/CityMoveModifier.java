/*
 * Menu move modifier that, when the move ends, selects scene.selectedTab again and only then runs
 * the base class's finish handling.
 */
package com.zenlenix.sig.ew.battle;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveModifier;

class CityMoveModifier extends MoveModifier {
	final BuildMenu scene;

	CityMoveModifier(BuildMenu buildMenu, float pDuration,
			float pFromX, float pToX, float pFromY, float pToY) {
		super(pDuration, pFromX, pToX, pFromY, pToY);
		this.scene = buildMenu;
	}
 
	@Override
	protected void onModifierFinished(IEntity pItem) {
		scene.selectTab(scene.selectedTab);
		super.onModifierFinished(pItem);
	}
}
