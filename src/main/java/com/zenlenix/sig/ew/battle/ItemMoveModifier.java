/*
 * Slides one item slot into its row for InventoryMenu.moveItemIn; when the move ends it
 * unregisters the modifier that outer.slideModifier holds at that moment, which is the last one
 * moveItemIn created.
 */
package com.zenlenix.sig.ew.battle;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

class ItemMoveModifier extends MoveModifier {
	final InventoryMenu outer;
	private final Sprite sprite;

	ItemMoveModifier(InventoryMenu inventoryMenu, float f, float f1,
			float f2, float f3, float f4, IEaseFunction ieasefunction, Sprite sprite1) {
		super(f, f1, f2, f3, f4, ieasefunction);
		outer = inventoryMenu;
		sprite = sprite1;
	}

	@Override
	protected void onModifierFinished(IEntity pItem)
	{
		sprite.unregisterEntityModifier(outer.slideModifier);
	}
}
