/*
 * Asks the player to confirm selling one building and shows the given message. Cancel closes only
 * this dialog, No closes the whole dialog chain, and Yes asks the business controller to sell the
 * building and then closes the chain.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.R;

/**
 * Dialog to confirm selling of a building
 */
public class SellBuildingDialog extends GameDialog implements View.OnClickListener {

  /** the buildSprite to be sold */
  BaseBuildingSprite building;

  public SellBuildingDialog(final SIGMainGameActivity activity, final GameDialog parentDialog, final String msg,
      final BaseBuildingSprite b) {
    super(activity, parentDialog, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

    this.setContentView(R.layout.dialog_sell);
    // Kept for the Yes button, which passes it to sellBuilding.
    this.building = b;
    final TextView tv = (TextView) this.findViewById(R.id.tview_msg);
    tv.setText(msg);
    this.setListeners();
  }

  /**
   * Call this method to set all the listeners
   */
  public void setListeners() {
    // add listeners
    ((Button) this.findViewById(R.id.btn_cancel)).setOnClickListener(this);
    ((Button) this.findViewById(R.id.btnYes)).setOnClickListener(this);
    ((Button) this.findViewById(R.id.btnNo)).setOnClickListener(this);
  }

  public void onClick(final View v) {
    if (v.getId() == R.id.btn_cancel) {
      // dismiss closes just this dialog, unlike the dismissChain used by the other buttons.
      this.dismiss();
    } else if (v.getId() == R.id.btnNo) {
      this.dismissChain();
    } else if (v.getId() == R.id.btnYes) {// sell the building
      try {
        this.activity.getBusinessController().sellBuilding(this.building);
      } catch (final CodedException ce) {
        Logger.logException(ce);
        Dialogs.showErrorDialogOnUiThread(this.activity, "Some error occured, unable to sell building");
      }
      this.dismissChain();
    }
  }
}
