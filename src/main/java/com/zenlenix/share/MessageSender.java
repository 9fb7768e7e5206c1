/*
 * Opens the device's mail or SMS composer for one recipient by building an ACTION_SENDTO intent
 * and starting it from the stored activity. Any exception from building or starting the intent is
 * printed and swallowed, so callers get no failure signal.
 */
package com.zenlenix.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class MessageSender
{
	public MessageSender(Activity act)
	{
		this.activity = act;
	}
	
	private Activity activity;
	private final String smsPrefix="smsto:";
	private final String smsBodyKey="sms_body";
	private final String mailPrefix="mailto:";

    public void sendEmail(String address,String message)
    {
    	try {
    	// The URI is the mailto: prefix followed by the address exactly as given, with no
    	// encoding.
    	Intent email = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse(mailPrefix+address));
    	email.putExtra(Intent.EXTRA_TEXT, message);
    	activity.startActivity(email);
    	}
    	catch(Exception e){e.printStackTrace();}
    }
    
    public void sendSms(String number,String smsText)
    {
    	try {
    	Intent sendSms = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse(smsPrefix+number));
		// sms_body is the extra key that SMS composers read for prefilled text.
		sendSms.putExtra(smsBodyKey, smsText);
    	activity.startActivity(sendSms);
		}
    	catch(Exception e){e.printStackTrace();}
    }
}
