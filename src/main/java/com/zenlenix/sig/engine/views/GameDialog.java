package com.zenlenix.sig.engine.views;

import android.app.Dialog;
import android.view.View;

import java.io.IOException;

/**
 * 
 * Use this class to create a dialog boxes. All Dialog related operations can 
 * be performed over this class. As this class extends <code>android.app.Dialog</code> all attributes
 * and functionality of Core Dialog is available.   
 *
 */
public class GameDialog extends Dialog {

	/**
	 * Parent activity in which Dialog will be shown
	 */
	public SIGMainGameActivity activity;
	/**
	 * Parent dialog if it exists. This enables game developer to create 
	 * chains of dialogs
	 */
	protected GameDialog parentDialog;
	
	/**
	 * Instantiates a new dialog
	 */
	public GameDialog(SIGMainGameActivity activity, GameDialog parent) {
		// Only this constructor sets activity.dialogShown; the themed one leaves the flag
		// untouched.
		super(activity);
		this.activity = activity;
		this.parentDialog = parent;
		this.activity.dialogShown = true;
	}
	
	/**
	 * Instantiates a new dialog with specific theme
	 */
	public GameDialog(SIGMainGameActivity activity, GameDialog parent, int value) {
		super(activity,value);
		this.activity = activity;
		this.parentDialog = parent;
	}
	
	/**
	 * Adds a new View to Dialog
	 */
	public void setContentView(View view){
		super.setContentView(view);
	}
	
	/**
	 * Empty steps for subclasses that build their views in stages; each subclass calls its own
	 * from its constructor.
	 */
	public void initLayout() throws IOException {
	}

	public void initViews() throws IOException {
	}

	/**
	 * Dismisses this dialog and then every parent dialog in the chain
	 */
	public void dismissChain(){
		this.dismiss();
		if(parentDialog != null) {
			// Recursion dismisses each ancestor in turn, so every dialog in the chain runs its own
			// dismiss logic.
			parentDialog.dismissChain();
		}
	}

	/**
	 * Dismiss Dialog
	 */
	public void dismiss() {
		// Only the root of a chain clears dialogShown, so closing a child dialog keeps the
		// activity marked as showing one.
		if(this.parentDialog == null)
			this.activity.dialogShown = false;
		this.activity.clearViews();
		System.gc();
		super.dismiss();
	}
	
 
}
