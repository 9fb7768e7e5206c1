/*
 * Engine text entity mirrored from an Android EditText that is looked up in the activity layout by
 * id. Construction makes that view visible and attaches a TextInputWatcher, which copies typed
 * text into this entity while showKeyboard is true. commitText() copies the text on demand and
 * focuses the view, and clearInput() empties and hides it.
 */
package com.zenlenix.sig.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class TextInputField extends ChangeableText {
	private BaseGameActivity activity;
	private int inputViewId;
	/**
	 * When true, edits update the text live and commitText() also opens the soft keyboard.
	 */
	boolean showKeyboard = false;
	EditText inputView;

	public TextInputField(float pX, float pY, Font font, String text,
			int maxLength, BaseGameActivity activity, int inputViewId) {
		super(pX, pY, font, text, maxLength);
		this.activity = activity;
		this.inputViewId = inputViewId;
		setupInput();
	}

	/**
	 * inputViewId must name an EditText in the activity's current layout; otherwise findViewById
	 * returns null and this call throws.
	 */
	public void setupInput() {
		((EditText) activity.findViewById(this.inputViewId))
				.setVisibility(android.view.View.VISIBLE);
		inputView = (EditText) activity.findViewById(this.inputViewId);
		inputView.addTextChangedListener(new TextInputWatcher(this));
	}

	public void clearInput() {
		((EditText) activity.findViewById(this.inputViewId)).setText("");
		((EditText) activity.findViewById(this.inputViewId))
				.setVisibility(android.view.View.INVISIBLE);
	}

	/**
	 * Copies the EditText contents even when showKeyboard is false, then requests focus before
	 * optionally showing the keyboard.
	 */
	public void commitText() {
		setText(inputView.getText().toString());
		inputView.requestFocus();
		if (showKeyboard) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(inputView, 0);
		}
	}

	public EditText getInputView() {
		return inputView;
	}

	public void setShowKeyboard(boolean showKeyboard) {
		this.showKeyboard = showKeyboard;
	}

}
