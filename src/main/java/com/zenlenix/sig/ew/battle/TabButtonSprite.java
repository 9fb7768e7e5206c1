/*
 * Handles touches on one inventory tab while the activity's inputEnabled is true. A press shows
 * frame 1; a release resets every tab to frame 0 and then either closes the menu, for tab 6, or
 * clears the list and fills it with this tab's items, for tabs 1 to 5. The return value is the
 * sprite's visibility.
 */
package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.ew.constants.Tunables;
import com.zenlenix.sig.ew.utils.EWUtils;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class TabButtonSprite extends AnimatedSprite {
	final InventoryMenu outer;
	private final int tabIndex;

	TabButtonSprite(InventoryMenu inventoryMenu, float f, float f1,
			TiledTextureRegion tiledtextureregion, int j) {
		super(f, f1, tiledtextureregion);
		outer = inventoryMenu;
		tabIndex = j;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float touchX, float touchY) {
		boolean visible = isVisible();

		if((pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) && outer.activity.inputEnabled){
			stopAnimation(1);
		}

		// Unlike the item buttons, tabs apply no 50 pixel tap test: any release acts.
		boolean action = pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP;
		if(action && outer.activity.inputEnabled){

			outer.stopTabAnimation();

			// the last tab closes the menu
			if (tabIndex == 6) {

				// During a tutorial mission, closing steps the mission number back by one and
				// reruns that step.
				if (!outer.hasNoMission()) {
					// step the tutorial back to the previous mission
					((TutorialController) outer.activity.getBuildingController()).setCurrentMission(((TutorialController) outer.activity.getBuildingController()).getCurrentMission() - 1);
					((TutorialController) outer.activity.getBuildingController()).runCurrentStep();

				}
				outer.activity.getSoundManager().playSound(8, false);
				outer.activity.getPlayerHud().onPause();
				// The menu is marked closed under InventoryMenu's class name, since outer is that
				// object.
				EWUtils.markScreenClosed(outer.getClass().getName());
				outer.animateClose();
			}else{
				outer.activity.getSoundManager().playSound(8, false);
				stopAnimation(1);
				outer.clearItems();
				if(isChildrenVisible()){

						setChildrenVisible(false);
				}

				outer.selectTab(tabIndex);
				Tunables.step=tabIndex;
			}

			visible = isVisible();
		}

		return visible;
	}
}
