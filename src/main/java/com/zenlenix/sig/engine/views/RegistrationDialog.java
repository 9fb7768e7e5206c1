/*
 * Runs the sign-up form and prefills email and name from the device's first Google account. It
 * lets the player pick an avatar through ChooseCharacterDialog and registers on a worker thread.
 * Validation runs before any request is made. The network call runs off the calling thread, and
 * its outcome is posted back through the handler to load the scene or show an error. Cancel and
 * the back key both finish the whole activity, not just this dialog. Subclasses can override
 * onRegistrationResult and createProgressDialog.
 */
package com.zenlenix.sig.engine.views;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenlenix.sig.engine.remote.RegistrationRequests;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.InputValidator;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.ew.R;

import java.io.IOException;

public class RegistrationDialog extends GameDialog implements View.OnClickListener {


    /**
     * Sent as the avatar id on registration; it starts at 1 and changes only through setAvatar.
     */
    public int avatarId = 1;
    /**
     * Created with the dialog, so posted work runs on the thread that built it, which is where the
     * registration result is applied.
     */
    public Handler handler = new Handler();
    protected String email = "";
    protected InputValidator validator = new InputValidator();


    public RegistrationDialog(SIGMainGameActivity activity, GameDialog dialog) {
        super(activity, dialog, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        try {
            initViews();
        } catch (IOException e) {
            Logger.logException(e);
        }
    }

    public void initViews() throws IOException {
        this.setContentView(R.layout.dialog_registration);
        Button btnCancel = ((Button) findViewById(R.id.btn_cancel));
        btnCancel.setOnClickListener(this);

        email = getAccountEmail(activity);
        // The name field gets the part of the address before the first '@'.
        if (email != null && !email.equals("")) {
            ((EditText) findViewById(R.id.et_email)).setText(email);
            ((EditText) findViewById(R.id.et_name)).setText(email.subSequence(0, (email.indexOf("@"))));
        }

        ((Button) findViewById(R.id.btn_customize)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_register)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            this.dismiss();
            activity.finish();
        } else if (v.getId() == R.id.btn_customize) {
            (new ChooseCharacterDialog(this.activity, this)).show();
        } else if (v.getId() == R.id.btn_register) {
            register();
        }
    }

    /**
     * Hook called on the worker thread with the outcome, before the UI post. It is empty here so
     * subclasses can react.
     */
    protected void onRegistrationResult(boolean result) {

    }

    protected void register() {
        final String name = ((EditText) findViewById(R.id.et_name)).getText().toString();
        final String emailAddress = ((EditText) findViewById(R.id.et_email)).getText().toString();
        final String password = ((EditText) findViewById(R.id.et_password)).getText().toString();

        // Validation
        String result = "";
        // Checks run in the order name, password, email, each on trimmed input, and only the first
        // failure is shown. The trimmed values are also what gets sent.
        result = validator.isValidName(name.trim()) ? "" : "Invalid Name";
        if (!result.equals(""))
            Dialogs.showMessageDialog(activity, result);
        else {
            result = validator.isValidPassword(password.trim()) ? "" : "Invalid Password";
            if (!result.equals(""))
                Dialogs.showMessageDialog(activity, result);
            else {
                result = validator.isValidEmail(emailAddress.trim()) ? "" : "Invalid Email Address";
                if (!result.equals(""))
                    Dialogs.showMessageDialog(activity, result);
                else {


                    final RegistrationRequests requests = new RegistrationRequests(activity);
                    final ProgressDialog dialog = createProgressDialog();

                    Thread thread = new Thread() {
                        // These are fields on the thread object so the posted Runnable can read
                        // them. failed is set only when the request throws.
                        boolean registered = false;
                        boolean failed = false;

                        @Override
                        public void run() {
                            try {
                                registered = requests.register(name.trim(), emailAddress.trim(), password.trim(), Integer.toString(avatarId).trim());
                            } catch (Exception e) {
                                Logger.logException(e);
                                registered = false;
                                failed = true;
                            }
                            onRegistrationResult(registered);
                            handler.post(new Runnable() {
                                public void run() {
                                    if (registered) {
                                        Analytics.logEvent("User Registered");
                                        // On success the tutorial restarts from step 0 before the
                                        // scene loads, and then dismissChain is called.
                                        activity.getBuildingController().setTutorialStep(0);
                                        activity.onLoadScene();
                                        dismissChain();
                                    } else {
                                        // A false result without an exception shows no message;
                                        // only the progress dialog closes.
                                        if (failed)
                                            Dialogs.showMessageDialog(activity, "Unable to register. Check your internet connection.");
                                    }
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    };
                    thread.start();
                }
            }
        }
    }

    protected ProgressDialog createProgressDialog() {
        return Dialogs.showLoadingDialog(activity, UiMessages.GAME_TITLE);
    }

    public void setAvatar(int id) {
        // The drawable is looked up by name, so an id of 4 resolves img4 in the app package.
        // avatarId is updated after the image is set.
        int resId = activity.getResources().getIdentifier("img" + Integer.toString(id), "drawable", activity.getPackageName());
        ((ImageView) findViewById(R.id.iv_profile_pic)).setBackgroundResource(resId);
        avatarId = id;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the activity and consumes the event, matching Cancel.
            case KeyEvent.KEYCODE_BACK:
                activity.finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Returns the name of the first account of type com.google. It returns an empty string when
     * there is no such account or the lookup throws.
     */
    public static String getAccountEmail(Context context) {
        String result = "";
        try {
            AccountManager manager = AccountManager.get(context);
            Account account = findGoogleAccount(manager);
            result = (account == null) ? "" : account.name;
        } catch (Exception e) {
        }
        return result;
    }

    private static Account findGoogleAccount(AccountManager manager) {
        Account[] accounts = manager.getAccountsByType("com.google");
        Account account = (accounts.length > 0) ? accounts[0] : null;
        return account;
    }

}
