/*
 * Shows the player's current level with a prompt to rate the app. On acceptance it opens the
 * market link, closes itself and records in preferences which rating prompt has been answered. Any
 * exception during view setup is logged, so construction still completes.
 */
package com.zenlenix.sig.engine.views;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.R;

import java.io.IOException;

public class RateAppDialog extends GameDialog implements View.OnClickListener{
	
	public RateAppDialog(SIGMainGameActivity activity, GameDialog dialog) {
		super(activity,dialog,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		try{
			setupViews();		
		}catch(Exception e){
			Logger.logException(e);
		}
	}
	

	public void initView() {
		// Dialog Layout
		this.setContentView(R.layout.dialog_rate_app);
	}	
	
	public void setupViews() throws IOException{
		initView();
			((Button) this.findViewById(R.id.btn_RateApp)).setOnClickListener(this);
			((Button) this.findViewById(R.id.btn_cancel)).setOnClickListener(this);
			((TextView)this.findViewById(R.id.tv_CurrLevel)).setText("You have successfully reached the level "+activity.getPlayerHud().getUserInfo().getLevel());				
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_cancel){
			this.dismiss();
		}else if(v.getId()==R.id.btn_RateApp){				
			try{
				Intent i = new Intent(Intent.ACTION_VIEW);
			    i.setData(Uri.parse(GameConfig.marketUrlAlt));
			    activity.startActivity(i);			    
			    this.dismiss();
			    
			    // Levels 3 through 14 mark the first prompt as done, and levels 15 and up mark the
			    // second. For example, level 7 writes RateStatusLevel1, level 20 writes
			    // RateStatusLevel2, and levels below 3 write neither.
			    if(activity.getPlayerHud().getUserInfo().getLevel()>=3 && activity.getPlayerHud().getUserInfo().getLevel()<15){
			    	activity.getUserInput().setPreferenceInt("RateStatusLevel1", 1);
			    }
			    
			    if(activity.getPlayerHud().getUserInfo().getLevel()>=15){
			    	activity.getUserInput().setPreferenceInt("RateStatusLevel2", 1);
			    }
			    
			}catch(Exception ex){				
			}
		}
	}
	
	
}
