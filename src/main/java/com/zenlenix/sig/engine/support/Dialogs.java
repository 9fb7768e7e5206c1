/*
 * Static helpers that build Android alert and progress dialogs and toasts. Some show immediately
 * on the calling thread, so they must be called from the UI thread. Others configure the builder
 * on the caller's thread and post only the show() call to the UI thread, through the activity's
 * uiHandler or runOnUiThread; these cast the context to BaseGameActivity or SIGMainGameActivity,
 * so any other context throws ClassCastException. A few hand the work to SIGMainGameActivity's own
 * dialog methods and swallow or log any failure.
 */
package com.zenlenix.sig.engine.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Convenience class to create dialog boxes easily
 */
public class Dialogs {

	/**
	 * Show an error message dialog and calls {@link Activity#finish()}
	 * when OK is clicked
	 */
	public static void showErrorDialog(final Activity activity, String message) {
		
		// Built and shown directly on the calling thread, so this must run on the UI thread.
		new Builder(activity)
			.setTitle("Error!")
			.setMessage(message)
			.setPositiveButton("OK", new OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					// Finishing the captured activity is the only action, so dismissing this
					// dialog also closes that screen.
					activity.finish();
				}
			})
			.show();
		
	}	

	/**
	 * Show a long toast through the UI handler
	 */
	public static void showToast(final Context context, final String message) {
		
		((BaseGameActivity)context).uiHandler.post(new Runnable()
		{
			public void run() 
			{
				// Runs on the thread that owns uiHandler, which lets callers on game or network
				// threads show a toast.
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
 
	}
	
	/**
	 * Show a short toast
	 */
	public static void showShortToast(final Context context, final String message) {
			// Unlike showToast there is no thread hop, so callers must already be on the UI
			// thread.
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Show an error dialog on UI thread
	 */
	public static void showErrorDialogOnUiThread(final Context context, String message) {
		
		// Only dialog.show() is deferred; the builder itself is created on the caller's thread.
		final Builder dialog = new Builder(context)
			.setTitle("Error!")
			.setMessage(message)
			.setPositiveButton("OK", new OnClickListener() {
				// The listener is empty, so OK only dismisses the dialog.
				public void onClick(DialogInterface arg0, int arg1) {
				}
			});
		
		((BaseGameActivity)context).runOnUiThread(new Runnable()
		{
			public void run() 
			{
				dialog.show();
			}
		});
 
	}
	
	/**
	 * Passing null as the OK listener still lets the button dismiss the dialog; display is posted
	 * through uiHandler.
	 */
	public static void showMessageDialog(final Context context, String message) {
		final Builder dialog= new Builder(context)
		.setTitle("Message")
		.setMessage(message)
		.setPositiveButton("OK", null);
		
		((BaseGameActivity)context).uiHandler.post(new Runnable()
		{
			public void run() 
			{
				dialog.show();
			}
		});
	}	
	
	/**
	 * The caller's listeners are passed straight to the buttons; a null listener leaves that
	 * button only dismissing the dialog.
	 */
	public static void showRetryDialog(Context context, String message, OnClickListener onRetryClick, OnClickListener onCancelClick) {
		
		final Builder dialog = new Builder(context)
			.setTitle("Error!")
			.setMessage(message)
			.setPositiveButton("Retry", onRetryClick)
			.setNegativeButton("Cancel", onCancelClick);
		
		((BaseGameActivity)context).uiHandler.post(new Runnable()
		{
			public void run() 
			{
				dialog.show();
			}
		});
	
	}
	/**
	 * The same as showRetryDialog but with a caller-supplied title; it casts to
	 * SIGMainGameActivity and uses runOnUiThread instead of uiHandler.
	 */
	public static void showTitledRetryDialog(Context context, String title, String message, OnClickListener onRetryClick, OnClickListener onCancelClick) {
		
		final Builder dialog = new Builder(context)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton("Retry", onRetryClick)
			.setNegativeButton("Cancel", onCancelClick);
		
		((SIGMainGameActivity)context).runOnUiThread(new Runnable()
		{
			public void run() 
			{
				dialog.show();
			}
		});
	}

	/**
	 * Show loading dialog
	 */
	public static ProgressDialog showLoadingDialog(Context context, String message) {
		// The spinner is indeterminate; the caller owns the returned dialog and must dismiss it.
		return ProgressDialog.show(context, "Loading...", message, true);
	}
	
	public static ProgressDialog showWaitDialog(Context context, String message) {
		// Same as showLoadingDialog but with an empty title.
		return ProgressDialog.show(context, "", message, true);
	}
	/**
	 * Show an error message dialog with retry and cancel option
	 */
	public static void showErrorRetryDialog(SIGMainGameActivity activity,CodedException error, OnClickListener onRetryClick, OnClickListener onCancelClick) {

		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The text comes from the activity's lookup of the error code; setCancelable(false) blocks
		// the back key, so the user must pick Retry or Cancel.
		builder.setMessage(activity.getErrorMessage(error.getCode()))
		.setCancelable(false)
		.setPositiveButton("Retry", onRetryClick)
		.setNegativeButton("Cancel", onCancelClick);
		
		final AlertDialog alert = builder.create();
		alert.show();
	}
	/*
	 * show dialog for single negative button
	 */
	public static void showNegativeDialog(BaseGameActivity activity,String errorMsg, OnClickListener OnPositiveClicked, String description ){
		// The single button is set as the negative button even though its listener parameter is
		// named for the positive one; its label comes from description.
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(errorMsg)
		.setCancelable(false)
		.setNegativeButton(description, OnPositiveClicked);
		
		final AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Show an error message dialog with retry, cancel and abort option
	 */
	public static void showRetryAbortDialog(SIGMainGameActivity activity, CodedException error, OnClickListener onRetryClick, OnClickListener onCancelClick, OnClickListener onAbortClick) {
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Cancel takes the neutral slot so that Retry, Cancel and Abort can all appear at once.
		builder.setMessage(activity.getErrorMessage(error.getCode()))
		.setCancelable(false)
		.setPositiveButton("Retry", onRetryClick)
		.setNeutralButton("Cancel", onCancelClick)
		.setNegativeButton("Abort", onAbortClick);
		
		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Show message with two options
	 */
	public static void showOptionsDialogOnActivity(final SIGMainGameActivity activity, final String message, final OnClickListener positiveOnClick, final String positiveOptionText, final OnClickListener negativeOnClick, final String negativeOptionText ) {
		// A null activity shows nothing, and any exception thrown by activity.showDialog is
		// discarded without logging.
		if(activity!=null){
			try {
				activity.showDialog(message, positiveOnClick, positiveOptionText, negativeOnClick, negativeOptionText);
			} catch (Exception e) {
			}
			}
		
	}
	/**
	 * Show message with two options
	 */
	public static void showOptionsDialog(Context context, String message, OnClickListener positiveOnClick, String positiveOptionText, OnClickListener negativeOnClick, String negativeOptionText) {
		// Building and showing are both inside the try, so on any failure no dialog appears and
		// only a log entry is left.
		try {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message)
		.setCancelable(false)
		.setPositiveButton(positiveOptionText, positiveOnClick)
		.setNegativeButton(negativeOptionText, negativeOnClick);
		
		final AlertDialog alert = builder.create();
 
			alert.show();
		} catch (Exception e) {
			Logger.logException(e);
		}
		
	}
	/**
	 * show user message dialogs
	 */
	public static void showUserMessageDialog(SIGMainGameActivity activity, final String message, final OnClickListener positiveOnClick, final String positiveOptionText, final OnClickListener negativeOnClick, final String negativeOptionText, final boolean closeOnTouchOutside) {
		// Hands the work to the activity; a failure is logged by concatenating the exception into
		// the message.
		if(activity!=null){
			try {
				activity.showOptionDialog(message, positiveOnClick, positiveOptionText, negativeOnClick, negativeOptionText, closeOnTouchOutside);
			} catch (Exception e) {
				Logger.log("user message dialog"+e);
			}
			}
		
	}
	


}
