package com.zenlenix.share;

import android.os.Bundle;
import android.util.Log;

import com.b.a.b;
import com.b.a.c;
import com.b.a.g;
import com.b.a.h;

/**
 * This class is being used by Facebook SDK internally
 */
class LoginCallback implements b {
	/**
	 * Login result handler; on success it uploads the photo captured earlier.
	 */
	final FacebookShare owner;
    LoginCallback(FacebookShare facebookShare) {
		this.owner = facebookShare;
	}

	@Override
	public void a(h e) {
        Log.e("FaceBook-FacebookError", e.getMessage());
        // For invalid_key, c.a is set to -1 and share is retried with the captured picture, which
        // starts login again; any other error cleans up.
        if(e.getMessage().equals("invalid_key"))
        {
        	c.a = -1;
        	owner.share();
        }
        else
        {
        owner.cleanup();
        owner.showMessage(e.getMessage());
        }
	}

	@Override
	public void a(g e) {
        Log.e("FaceBook-DialogError", e.getMessage());
        owner.cleanup();
        owner.showMessage(e.getMessage());
	}

	@Override
	public void a(Bundle values) {
		// The upload happens before c.a is reset to 32665.
		owner.uploadPhoto();
		c.a=32665;
		owner.showMessage("Login successfull");
	}

	@Override
	public void a() {
		// A cancel also resets c.a and frees the capture, so nothing is uploaded.
		c.a=32665;
        Log.i("FaceBook", "User Canceled Uploading");
        owner.cleanup();
	}

	
	
}
