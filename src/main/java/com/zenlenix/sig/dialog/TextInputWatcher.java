/*
 * Text watcher attached by TextInputField that, after each edit, copies the EditText contents into
 * the field and recenters it when its parent is a sprite; the other two callbacks do nothing.
 */
package com.zenlenix.sig.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import org.anddev.andengine.entity.sprite.Sprite;

class TextInputWatcher implements TextWatcher {
	final TextInputField owner;

	TextInputWatcher(TextInputField owner) {
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Edits made while showKeyboard is false are not mirrored until commitText() is called.
		if (owner.showKeyboard) {
			owner.setText(owner.inputView.getText().toString());

			/*
			 * To make sure the text is always horizontally and vertically
			 * centered
			 */
			if (owner.getParent() != null
					&& owner.getParent() instanceof Sprite) {
				// Example: a 200 by 60 parent and a 120 by 20 text give position (40, 20).
				owner.setPosition(
						0.5f
								* (((Sprite) owner.getParent()).getWidth() - owner
										.getWidth()),
						(((Sprite) owner.getParent()).getHeight() - owner
								.getHeight()) * 0.5f);
			}
		}
	}
}
