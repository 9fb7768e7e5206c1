/*
 * Shows one factory's production, with the produced item's image, name and count, plus a
 * remaining-time label that a Handler refreshes about once a second. populate fills the views and
 * schedules the first tick. updateRemainingTime redraws the time and schedules the next tick, so
 * the loop runs until a button removes the pending callback and closes the dialog chain.
 */
package com.zenlenix.sig.engine.views;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenix.sig.engine.entities.FactorySprite;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.TimeFormatter;
import com.zenlenix.sig.ew.R;

public class ProductionDetailsDialog extends GameDialog implements View.OnClickListener {

  private FactorySprite production;

  private TextView     remainingTimeView;

  /**
   * Created on the thread that builds the dialog, so the posted ticks run on that thread's looper.
   */
  private final Handler timerHandler    = new Handler();

  Runnable countdownTick   = new RefreshRunnable(this);

  public ProductionDetailsDialog(final SIGMainGameActivity activity, final GameDialog parentDialog,
      final FactorySprite production) {
    super(activity, parentDialog, R.style.dialogs_animation);
    this.production = production;
    try {
      // If a view lookup or bitmap load fails, the exception is only logged; because the first
      // tick is posted at the end of populate, no refresh starts in that case.
      this.populate();
    } catch (Exception e) {
      Logger.logException(e);
    }
  }

  public void populate() throws Exception {
    this.setContentView(R.layout.dialog_production_details);
    ((ImageView) this.findViewById(R.id.iv_inventory)).setImageBitmap(this.activity.getTextureLoader().loadBitmap(
        this.production.getProductionInfo().getProducedItem().getImageName()));
    ((TextView) this.findViewById(R.id.tv_name)).setText(""
        + this.production.getProductionInfo().getProducedItem().getName());
    this.remainingTimeView = (TextView) this.findViewById(R.id.tv_remaining_time);
    ((TextView) this.findViewById(R.id.tv_count)).setText("" + this.production.getProductionInfo().getProductionItemCount());
    this.findViewById(R.id.btn_ok).setOnClickListener(this);
    this.findViewById(R.id.btn_cancel).setOnClickListener(this);
    final String time = TimeFormatter.formatDuration(this.production.getUnitState().getRemainingTime());
    this.remainingTimeView.setText(time);

    // refresh the remaining time every second
    this.timerHandler.postDelayed(this.countdownTick, 1000);
  }

  final void updateRemainingTime() {
    final String time = TimeFormatter.formatDuration(this.production.getUnitState().getRemainingTime());
    this.remainingTimeView.setText(time);
    this.timerHandler.postDelayed(this.countdownTick, 1000);
  }

  public void onClick(final View v) {
    if (v.getId() == R.id.btn_ok) {
      // Removing the pending tick stops the refresh loop; both buttons do the same.
      this.timerHandler.removeCallbacks(this.countdownTick);
      this.dismissChain();
    } else if (v.getId() == R.id.btn_cancel) {
      this.timerHandler.removeCallbacks(this.countdownTick);
      this.dismissChain();
    }
  }
}
