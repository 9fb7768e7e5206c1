/*
 * Listener for the close slide made by animateClose: its start clears the item slots and queues
 * removal of the side sprites, and its end calls hide, which finishes the close.
 */
package com.zenlenix.sig.ew.battle;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.util.modifier.IModifier;

class ModifierCallbacks implements IEntityModifierListener {
	final InventoryMenu outer;

	ModifierCallbacks(InventoryMenu inventoryMenu) {
		super();
		outer = inventoryMenu;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier,
			IEntity pItem)
	{
	outer.clearItems();
	outer.activity.getEngine().runOnUpdateThread(new DetachEffectsRunnable(this));

	}


	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem)
	{
		outer.hide();

	}
}
