/*
 * Handles a broadcast that carries a referrer string. If the engine has no auth token it fills one
 * with a device identifier, then on a background thread it parses the referrer into key-value
 * pairs and posts them to the server along with the campaign page name. The parsed map is kept in
 * the params field, which the thread writes and sendAnalytics then reads. A referrer that yields
 * no map produces no request.
 */
package com.zenlenix.sig.ew.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.support.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class EWAnalyticReceiver extends BroadcastReceiver {
    
    HashMap<String, String> params;

    @Override
    public void onReceive(Context context, Intent intent) {
        // retrieve referrer parameter
        final String stringExtra = intent.getStringExtra("referrer");

        // Only an unset token is replaced, so a token the engine already holds is never
        // overwritten here.
        if (GameConfig.authToken == null) {
            GameConfig.authToken = getDeviceIdentifier(context);
            
        }

        // Parsing and the network call run off the receiver's thread, since onReceive runs on the
        // main thread.
        new Thread() {

            @Override
            public void run() {

                params = parseQuery(stringExtra);
                sendAnalytics();
            }
        }.start();

    }

    /**
     * Returns null when the text is null or has neither a raw nor an encoded "=".
     */
    private HashMap<String, String> parseQuery(String string) {
        // hack for http params

        HashMap<String, String> params = null;
        if (string == null)
            return params;
        // Encoded input is decoded only when no raw "=" is present; otherwise the string is split
        // as it is.
        if (!string.contains("="))
            if (!string.contains("%3D"))
                return params;
            else {
                try {
                    string = URLDecoder.decode(string, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return params;
                }
            }
        params = new HashMap<String, String>();
        // Example: "a=1&b" gives {a=1, b=null}, "a%3D1" is first decoded to "a=1", and a piece
        // such as "k=v=w" keeps only k and v.
        for (String temp : string.split("&")) {
            String[] keyVal = temp.split("=");
            if (keyVal.length > 1)
                params.put(keyVal[0], keyVal[1]);
            else if (keyVal.length == 1)
                params.put(keyVal[0], null);
        }
        return params;
    }

    /**
     * Returns a unique identifier for this device.
     * This will be 1. device imei no 2. device id for android
     * 
     */
    private String getDeviceIdentifier(Context context) {

        // Starts empty, so a failure before any identifier is read returns an empty string rather
        // than null.
        String deviceIdentifier = "";

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceIdentifier = tm.getDeviceId();
            if (deviceIdentifier == null || deviceIdentifier.length() == 0) {
                deviceIdentifier = getAndroidId(context);
            }
        } catch (Exception exception) {
            Logger.logException(exception);
        }
        return deviceIdentifier;
    }
    
    public String getAndroidId(Context context) {

        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    
    final void sendAnalytics() {
        // A null map, from a missing referrer or one without pairs, sends nothing; otherwise
        // pageName is added to the parsed pairs and replaces any referrer key of that name.
        if (params != null) {
            try {
                params.put("pageName", GameConfig.saveCampaignUrl);
                String responseString = ServerClient.fetchData(params);
                Logger.log("SERVER RESPONSE FOR ANALYTICS" + responseString );
            } catch (CodedException e) {
                e.printStackTrace();
            }
        }
    }
}
