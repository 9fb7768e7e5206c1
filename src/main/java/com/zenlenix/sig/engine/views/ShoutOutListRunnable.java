/*
 * Rebuilds the dialog's list on the UI thread from fetched shout-outs, after first clearing all
 * existing rows. Each shout-out becomes a row with name, message, age and avatar. The first three
 * written by the current player are also copied into the dialog's shoutOutMessages for
 * ShoutOutDialog. A null or empty list clears those copies and shows a single placeholder row
 * instead.
 */
package com.zenlenix.sig.engine.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlenix.sig.engine.dto.SIGShoutOutDTO;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.TimeFormatter;
import com.zenlenix.sig.ew.R;

import java.util.List;

class ShoutOutListRunnable implements Runnable {
	final MessagesDialog owner;	
	/**
	 * A raw list; each item is cast to SIGShoutOutDTO when read.
	 */
	private final List shoutOuts;

	ShoutOutListRunnable(MessagesDialog dialog, List shoutOuts) {
		this.owner = dialog;
		this.shoutOuts = shoutOuts;
	}

	@Override
	public void run() {
		((LinearLayout)owner.findViewById(R.id.ll_news_messages)).removeAllViews();
		((LinearLayout)owner.findViewById(R.id.ll_news_messages)).refreshDrawableState();
		LayoutInflater li =(LayoutInflater) owner.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		if(shoutOuts != null && shoutOuts.size() > 0) {
			// i counts the player's own shout-outs copied so far and stops at 3, the array length.
			// Example: with two own shout-outs, slots 0 and 1 are filled and slot 2 keeps its
			// earlier text.
			int i = 0;
			for(int j = 0; j < shoutOuts.size(); j++) {
				final SIGShoutOutDTO shoutout = (SIGShoutOutDTO) shoutOuts.get(j);
				// Ownership is decided by comparing the author id with the HUD user id; copies
				// follow list order.
				if(shoutout.getUserId()==owner.activity.getPlayerHud().getUserInfo().getId() && i<3)
				{
					owner.shoutOutMessages[i]=shoutout.getMessage().toString();
					Logger.debug(owner.shoutOutMessages[i]+" count "+i);
					i++;
				}
				View messageView = li.inflate(R.layout.shoutout_element,null);
				// The time goes through toString and is parsed as a double, then truncated, so
				// 125.7 becomes 125. A non-numeric value throws NumberFormatException out of run.
				String duration=shoutout.getTime().toString();
				long dlong=(long) Double.parseDouble(duration);
				duration=TimeFormatter.formatShortDuration(dlong);
				
				((TextView)messageView.findViewById(R.id.shout_name)).setText(new StringBuilder().append(shoutout.getName()).toString());
				((TextView)messageView.findViewById(R.id.shout_message)).setText(new StringBuilder().append(shoutout.getMessage()).toString());
				((TextView)messageView.findViewById(R.id.shout_time)).setText(new StringBuilder().append(duration).toString());
				((Button)messageView.findViewById(R.id.addtohitlist)).setOnClickListener(new ComingSoonClickListener(this));
				// Set avatar from the app's drawables
				try{
					// Same "img" plus profile id lookup as for message rows. On failure it logs,
					// shows a toast, and the row keeps the layout's image.
					Integer profileNumber=shoutout.getProfileId();
					String imageName =  "img"+ Integer.toString(profileNumber);
					int imagePath = owner.activity.getResources().getIdentifier(imageName, "drawable",owner.activity.getPackageName());
					ImageView avatarImage = (ImageView) messageView.findViewById(R.id.imgshoutout);
					avatarImage.setImageDrawable(owner.activity.getResources().getDrawable(imagePath));
				} catch(Exception e){
					Logger.logError("Shoutout List Causes Problem when getting profile image from asset");
					Toast.makeText(owner.getContext(), "ShoutOut List Causes Problem when getting profile image", Toast.LENGTH_SHORT).show();
				}
				((LinearLayout)owner.findViewById(R.id.ll_news_messages)).addView(messageView);
			}
		}
		else {
			// An empty result clears all three copies, so no earlier texts stay in
			// shoutOutMessages.
			for(int k=0;k<owner.shoutOutMessages.length;k++) {
				owner.shoutOutMessages[k]="";
			}
			//no shoutouts available
			View messageView = li.inflate(R.layout.shoutout_element,null);
			((TextView)messageView.findViewById(R.id.shout_message)).setText("No shoutout to display");
			((TextView)messageView.findViewById(R.id.shout_name)).setVisibility(View.GONE);	
			((TextView)messageView.findViewById(R.id.shout_time)).setText("");
			((LinearLayout)owner.findViewById(R.id.ll_news_messages)).addView(messageView);
			((Button)messageView.findViewById(R.id.addtohitlist)).setVisibility(View.GONE);
		}
	}
}
