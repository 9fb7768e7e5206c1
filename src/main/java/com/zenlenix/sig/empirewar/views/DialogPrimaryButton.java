/*
 * Confirm button of ConfirmDialog2: a release restores the zoom, runs the primary listener and
 * hides the dialog.
 */
package com.zenlenix.sig.empirewar.views;

import android.content.DialogInterface;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class DialogPrimaryButton extends Sprite {

	final ConfirmDialog2 dialog;
	private final DialogInterface.OnClickListener listener;
	DialogPrimaryButton(ConfirmDialog2 dialog, float pX, float pY, TextureRegion pTextureRegion, DialogInterface.OnClickListener listener) {
		super(pX, pY, pTextureRegion);
		this.dialog = dialog;
		this.listener = listener;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		final boolean handled;
		
		if (pSceneTouchEvent.isActionUp()) {
			
				dialog.restoreZoom();
				// The listener gets a null DialogInterface and which 0, so listeners must not rely
				// on either argument.
				listener.onClick(null, 0);
				dialog.hide();

			
				// Returning visibility means a hidden button does not consume the touch.
				handled = this.isVisible();
			} else
				handled = this.isVisible();
			return handled;
	}

}
