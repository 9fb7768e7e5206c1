/*
 * Acts as the action button on one inbox row, sharing touch state through fields on the
 * NewsInboxView it holds. A touch-down records its Y and shows frame 1. A touch-up that lands
 * within 50 units of that Y arms swipePending and shows frame 0. An armed event at or below
 * isBeyondBottom then runs the row's action, which is chosen by news type, and disarms it.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.dto.SIGMessagesDTO;
import com.zenlenix.sig.engine.support.Analytics;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class MessageEntrySprite extends AnimatedSprite{
	final NewsInboxView outer;
	private final SIGMessagesDTO dto;

	MessageEntrySprite( NewsInboxView outer, float pX, float pY,
			 TiledTextureRegion pTiledTextureRegion, SIGMessagesDTO dto ) {
		super(pX, pY, pTiledTextureRegion);
		this.outer = outer;
		this.dto = dto;
	}

	@Override
	public boolean onAreaTouched( TouchEvent event, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (event.isActionUp()) {

			outer.touchUpY = event.getY();
			// Less than 50 units of vertical travel counts as a tap, not a scroll. For example, a
			// down at 400 and an up at 430 differ by 30 and arm the action, while an up at 470
			// does not.
			if(Math.abs(outer.touchDownY - outer.touchUpY)<50){
				outer.swipePending = true;
			}
			stopAnimation(0);		
		}
		if (event.isActionDown()) {
			outer.touchDownY = event.getY();
			outer.swipePending = false;
			
			stopAnimation(1);	
			// Returning the visibility means a hidden button does not claim the down event.
			return isVisible();
		}
		else if(outer.swipePending && outer.isBeyondBottom(event.getY())){
			
			((EWMain) outer.activity).getSoundManager().playSound(5, false);

		
			// Types 5 and 6 need the network. The popup is closed and the row is deleted before
			// the mission sync against the sender starts.
			if (dto.getNewsType() == 6 ||  dto.getNewsType()== 5 ){
				if(ServerClient.isNetworkAvailable(outer.activity)){
					outer.hide();
					outer.messageLoader.deleteById(outer.activity, dto.getId());
					((EWMain)outer.activity).startMissionSync(false,dto.getSenderId());
					Analytics.logEvent("News , Fight Back");
				}	
				else {
					((EWMain)outer.activity).getFriendsManager().show("YOUR NETWORK CONNECTION IS LOST.");
				}
			
			}
			else if( dto.getNewsType()== 7){
			
				// Type 7 also needs the network. It closes the popup, deletes the row and opens
				// the sender's map through startSync.
				if(ServerClient.isNetworkAvailable(outer.activity)){
					outer.hide();
					outer.messageLoader.deleteById(outer.activity, dto.getId());
					Analytics.logEvent("News , Visit Map");
					outer.startSync(dto.getSenderId());
				}	
				else {
					((EWMain)outer.activity).getFriendsManager().show("YOUR NETWORK CONNECTION IS LOST.");
				}
			}
			else{				
				// Every other type only deletes the row, through removeMessage.
				Analytics.logEvent("News, Delete");
					outer.removeMessage(dto);
			}
			// Disarming here keeps a later event from repeating the action.
			outer.swipePending = false;
		}
		return true;
	}
}
