/*
 * Unit type icon in the fight panel's scroll area; a tap places that type's strongest unit into a
 * free slot. The touch state is shared on EWFightView: ACTION_DOWN records pressedIndex and sets
 * dragging, any ACTION_MOVE clears tapEnabled, and ACTION_UP acts only on the icon that was
 * pressed. A successful placement lowers the count text, which is the icon's second child.
 */
package com.zenlenix.sig.empirewar.views;

import android.view.MotionEvent;

import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * the touch interaction of the individual unit icons in
 * the scroll area of this panel
 * 
 */
class UnitIconSprite extends Sprite {
	
	final EWFightView fightView;
	
	private final int index;
	private final int metaInfoId;
	private final TextureRegion iconRegion;
	
	UnitIconSprite(EWFightView fightView,float x, float y, TextureRegion unitRegion,int index,int metaInfoId,TextureRegion iconRegion) {
		super(x, y, unitRegion);	
		this.fightView = fightView;	
		this.index = index;
		this.metaInfoId = metaInfoId;
		this.iconRegion = iconRegion;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean result=false;
		if (isVisible()) {
			// A move marks the gesture as a scroll, so the next release places nothing; false
			// leaves the move unconsumed here.
			if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE)
			{
				fightView.tapEnabled = false;
				result=false;
			}
			else
			{
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
				{
					fightView.pressedIndex = index;
					fightView.dragging = true;
				}
				else
				{
					if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP && fightView.dragging)
					{
						//make sure that the touch who reset the tapenabled value is from the same sprite
						// to avoid pressing one sprite then swiping down and releasing over another sprite
						if (fightView.pressedIndex == index)
						{
							// The release that ends a scroll only re-enables tapping and returns
							// false; dragging stays set.
							if (!fightView.tapEnabled)
							{
								fightView.tapEnabled = true;
								return false;
							}
							else
							{
								if (fightView.tapEnabled) 
								{
									fightView.dragging = false;
									// In training step 6 only the icon holding the guide arrow may
									// place units; other icons consume the tap and do nothing.
									if ((fightView.battleField.trainingStep == 6)
											&& (fightView.battleField.getArrowSprite().getParent() != this)) {
										return true;
									}
									// update the counter of sprite text
									ChangeableText countText = (ChangeableText) fightView.unitIcons
											.get(metaInfoId).getChild(
													1);
									int count = Integer.parseInt(countText
											.getText());
									// Example: the text "2" becomes "1" only if tryPlaceUnit found
									// a free slot; at "0" nothing is placed.
									if (count > 0) {
										if (fightView.tryPlaceUnit(metaInfoId,
												index, iconRegion)) {
											count -= 1;
											countText.setText(count + "");
										}
									}
									// Once this type is used up during training, the arrow moves
									// to the next icon, or to the fight button after the last
									// icon.
									if (fightView.battleField.trainingStep == 6
											&& count <= 0) {
										if (fightView.unitSprites.size() > (index + 1)) {
											if (fightView.battleField
													.getArrowSprite()
													.getParent() != fightView.unitSprites.get(index + 1)) {
												fightView.battleField
														.attachArrowToSprite((BaseSprite) fightView.unitSprites
																.get(index + 1));
											}
										} else {
											fightView.battleField
													.attachArrowToSprite((BaseSprite) fightView.fightButton);
										}
									}
									fightView.battleField
											.getFightController().playSound(6, false);
								}
							}
						}
					}
				}
				result = true;
			}
		}
		return result;
	}

}
