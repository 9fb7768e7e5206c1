/*
 * Eased move modifier that unregisters scene.moveModifier from the panel sprite it was built with
 * once the move finishes. It overrides the finish hook without calling the base class, so that
 * unregistering is the only thing done at the end of the move.
 */
package com.zenlenix.sig.ew.battle;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

class CityMoveToSpriteModifier extends MoveModifier {
	
	final BuildMenu scene;
	private final Sprite sprite;
	
	CityMoveToSpriteModifier(BuildMenu buildMenu, float pDuration,
			float pFromX, float pToX, float pFromY, float pToY,
			IEaseFunction pEaseFunction, Sprite panel) {
		super(pDuration, pFromX, pToX, pFromY, pToY, pEaseFunction);
		
		this.scene = buildMenu;
		this.sprite = panel;
	}
	
	@Override
	protected void onModifierFinished(IEntity pItem) {
		sprite.unregisterEntityModifier(scene.moveModifier);
	}
}
