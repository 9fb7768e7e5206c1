/*
 * Lets the player pick one of six avatar pictures, grouped under a male and a female tab, and
 * passes the picked number back to the dialog that opened it. Each constructor fills only one of
 * the two target fields, so onCharacterChosen forwards the choice to whichever is set. The tab
 * buttons swap which picture group is visible and mark the active tab in black against grey.
 */
package com.zenlenix.sig.engine.views;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zenlenix.sig.ew.R;

public class ChooseCharacterDialog extends GameDialog implements View.OnClickListener {

	/**
	 * Set only by the registration constructor; null when opened from a profile.
	 */
	RegistrationDialog characterListener;
	/**
	 * Set only by the profile constructor; null when opened from registration.
	 */
	ProfileDialog characterTarget;

	public ChooseCharacterDialog(SIGMainGameActivity activity, RegistrationDialog parentMenu) {
		super(activity, parentMenu, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		
		characterListener = parentMenu;
		setupViews();
	}
	public ChooseCharacterDialog(SIGMainGameActivity activity, ProfileDialog target) {
		super(activity, target, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		
		this.characterTarget = target;
		setupViews();
	}
	
	public void setupViews() {
		// Inflating here rather than in each constructor means both entry paths have the views
		// before any lookup.
		setContentView(R.layout.dialog_choose_character);
		((Button)findViewById(R.id.btn_cancel)).setOnClickListener(this);
		findViewById(R.id.lin_male).setOnClickListener(this);
		findViewById(R.id.lin_female).setOnClickListener(this);
		findViewById(R.id.iv_pic1).setOnClickListener(this);
		findViewById(R.id.iv_pic2).setOnClickListener(this);
		findViewById(R.id.iv_pic3).setOnClickListener(this);
		findViewById(R.id.iv_pic4).setOnClickListener(this);
		findViewById(R.id.iv_pic5).setOnClickListener(this);
		findViewById(R.id.iv_pic6).setOnClickListener(this);
		
		((ImageView)findViewById(R.id.iv_pic1)).setOnClickListener(this);
		((ImageView)findViewById(R.id.iv_pic2)).setOnClickListener(this);
		((ImageView)findViewById(R.id.iv_pic3)).setOnClickListener(this);
		((ImageView)findViewById(R.id.iv_pic4)).setOnClickListener(this);
		((ImageView)findViewById(R.id.iv_pic5)).setOnClickListener(this);
		((ImageView)findViewById(R.id.iv_pic6)).setOnClickListener(this);
		
		// The dialog opens on the male tab: its button black, the female button grey, and only the
		// male group shown.
		findViewById(R.id.btn_menu_male).setOnClickListener(this);
		findViewById(R.id.btn_menu_female).setOnClickListener(this);
		((Button)findViewById(R.id.btn_menu_male)).setTextColor(Color.parseColor("#000000"));
		((Button)findViewById(R.id.btn_menu_female)).setTextColor(Color.parseColor("#666666"));
		findViewById(R.id.lin_male).setVisibility(View.VISIBLE);
		findViewById(R.id.lin_female).setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(final View clickedView) {

		if(clickedView.getId()==R.id.btn_cancel){

			dismiss();
		}
		else if(clickedView.getId()==R.id.btn_menu_male){
			((Button)findViewById(R.id.btn_menu_male)).setTextColor(Color.parseColor("#000000"));
			((Button)findViewById(R.id.btn_menu_female)).setTextColor(Color.parseColor("#666666"));
			findViewById(R.id.lin_male).setVisibility(View.VISIBLE);
			findViewById(R.id.lin_female).setVisibility(View.GONE);
		}
		else if(clickedView.getId()==R.id.btn_menu_female){
			((Button)findViewById(R.id.btn_menu_male)).setTextColor(Color.parseColor("#666666"));
			((Button)findViewById(R.id.btn_menu_female)).setTextColor(Color.parseColor("#000000"));
			findViewById(R.id.lin_male).setVisibility(View.GONE);
			findViewById(R.id.lin_female).setVisibility(View.VISIBLE);
		}
		else if(clickedView.getId()==R.id.iv_pic1){
			// The avatar number is the picture index, 1 to 6, whichever tab that picture sits in.
			onCharacterChosen(1);
			dismiss();
		}
		else if(clickedView.getId()==R.id.iv_pic2){
			onCharacterChosen(2);
			dismiss();
		}
		else if(clickedView.getId()==R.id.iv_pic3){
			onCharacterChosen(3);
			dismiss();
		}
		else if(clickedView.getId()==R.id.iv_pic4){
			onCharacterChosen(4);
			dismiss();
		}
		else if(clickedView.getId()==R.id.iv_pic5){
			onCharacterChosen(5);
			dismiss();
		}
		else if(clickedView.getId()==R.id.iv_pic6){
			onCharacterChosen(6);
			dismiss();
		}
	}
	
	/**
	 * Called before dismiss, so the opening dialog already holds the new avatar when this one
	 * closes; the null checks let the same method serve both constructors.
	 */
	public void onCharacterChosen(int avatar) {
		if(characterListener != null) {
			characterListener.setAvatar(avatar);
		}
		
		if(characterTarget != null) {
			characterTarget.setProfilePicture(avatar);
		}
	}

}
