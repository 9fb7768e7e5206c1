/*
 * Shows a secondary menu: initButtons wires all nine buttons to this dialog, and onClick
 * dispatches on the view id. Weapons, neighbours, social, map expansion and profile open a child
 * dialog with this as its parent. Share, sell and move act on the activity directly and then close
 * the whole dialog chain. Sell and move set jobs 3 and 2 on the activity and show a selection
 * prompt through the friends manager.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;
import android.widget.Button;

import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.ew.R;

public class OthersDialog extends GameDialog implements View.OnClickListener {
	public OthersDialog(SIGMainGameActivity context,GameDialog parentDialog) {
		super(context, parentDialog,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		// The layout has to be set before initButtons, because findViewById depends on it.
		this.setContentView(R.layout.dialog_others);
		initButtons();
	}

	public void initButtons() {


		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_weapons)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_neighbour)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_social)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_share)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_move)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_sell)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_MapExpand)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_Profile)).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_cancel) {
			dismiss();
		} else if (view.getId() == R.id.btn_weapons) {
			Analytics.logEvent("Others Dialog - Weapons Button");
			InventoryDialog weaponsDialog = new InventoryDialog(activity,
					this);
			weaponsDialog.show();
			
		} 
		else if (view.getId() == R.id.btn_neighbour) {
			Analytics.logEvent("Others Dialog - Neighbours Button");
			NeighbourDialog neighbourDialog = new NeighbourDialog(activity, this);
			neighbourDialog.show();
		}
		else if (view.getId() == R.id.btn_social) {
			Analytics.logEvent("Others Dialog - Social Button");
			new SocialDialog(activity, this).show();
		}
		else if (view.getId() == R.id.btn_share) 
		{
			Analytics.logEvent("Others Dialog - Share Button");
			
			// Captures the scene at the render surface's current width and height.
			activity.getActivityResultHandler().capturePicture(activity.getScene(), activity.getRenderSurfaceView().getWidth(), activity.getRenderSurfaceView().getHeight());
			
			dismissChain();
			
		}
		else if (view.getId() == R.id.btn_sell)
		{
			Analytics.logEvent("Others Dialog - Sell Button");
			// The job is set before the prompt appears, and dismissChain then closes this dialog
			// and its parents.
			activity.setCurrentJob(3);
			activity.getFriendsManager().show(
					UiMessages.SELECT_TO_SELL);
			dismissChain();
		} 
		else if (view.getId() == R.id.btn_move)
		{
			Analytics.logEvent("Others Dialog - Move Button");
			activity.setCurrentJob(2);
			activity.getFriendsManager().show(UiMessages.SELECT_TO_MOVE);
			dismissChain();
		}
		else if (view.getId() == R.id.btn_MapExpand)
		{
			Analytics.logEvent("Others Dialog - Map Expansion Button");
			ExpandMapDialog dialog = new ExpandMapDialog(
					activity, this);
			dialog.show();
		
		}
		else if (view.getId() == R.id.btn_Profile)
		{
			// The profile button is the only one here that logs no analytics event.
			ProfileDialog dialog = new ProfileDialog(activity, this);
			dialog.show();
			
			
		}

	}

}
