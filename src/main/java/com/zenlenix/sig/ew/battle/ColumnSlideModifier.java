/*
 * Moves the inventory panel into view and, once the move ends, opens the tab whose 1-based index
 * was passed to InventoryMenu.show2, so the tab's items appear only after the panel arrives.
 */
package com.zenlenix.sig.ew.battle;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveModifier;

class ColumnSlideModifier extends MoveModifier {
	final InventoryMenu outer;
	private final int tabIndex;

	ColumnSlideModifier(InventoryMenu inventoryMenu, float f, float f1,
			float f2, float f3, float f4, int l1) {
		super(f, f1, f2, f3, f4);
		outer = inventoryMenu;
		tabIndex = l1;
	}

	@Override
	protected void onModifierFinished(IEntity pItem)
	{
		outer.selectTab(tabIndex);
		
		super.onModifierFinished(pItem);
	}
}
