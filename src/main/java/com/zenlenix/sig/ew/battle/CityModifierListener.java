package com.zenlenix.sig.ew.battle;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.util.modifier.IModifier;

class CityModifierListener implements IEntityModifierListener {
	final BuildMenu scene;
	
	CityModifierListener(BuildMenu buildMenu) {
		this.scene = buildMenu;
	}
	
	/**
	 * Items are cleared as the slide starts. The side sprites are detached on the update thread
	 * rather than inside this callback.
	 */
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		scene.clearItems();
		scene.activity.getEngine().runOnUpdateThread(new CityModifierDetach(this));
	}
	
	/**
	 * The menu is hidden only after the slide has finished; a social button's action, which
	 * started with the slide, lets the next one run.
	 */
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		scene.hide();
		scene.active = false;
	}
}
