/*
 * Receives the outcome of the photo upload request that FacebookShare.uploadPhoto starts. Success
 * and each of the three exception kinds end in owner.cleanup(), which dismisses the progress
 * dialog and drops the scene and the captured PNG bytes.
 */
package com.zenlenix.share;

import android.util.Log;

import com.b.a.i;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * This class is being used by Facebook SDK internaly
 */
class PhotoUploadListener implements i
{
    final FacebookShare owner;

    PhotoUploadListener(FacebookShare facebookShare)
    {
        this.owner = facebookShare;
    }

    @Override
	public void a(String response, Object state) {
        // Success only means that a response string came back; the response is not inspected.
        owner.cleanup();
        owner.showMessage("Picture upload request sent successfuly");
    }

    @Override
	public void a(FileNotFoundException e, Object state) {

        Log.e("FaceBook-FileNotFoundException", e.getMessage());
        owner.cleanup();
        owner.showMessage(e.getMessage());
    }


    @Override
	public void a(IOException e, Object state) {

        Log.e("FaceBook-IOException", e.getMessage());
        owner.cleanup();
        owner.showMessage(e.getMessage());
    }

    @Override
	public void a(MalformedURLException e, Object state) {
        // Unlike the other two error handlers, this one logs nothing before cleaning up.
        owner.cleanup();
        owner.showMessage(e.getMessage());
    }

}
