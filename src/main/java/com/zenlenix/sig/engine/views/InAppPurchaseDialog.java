/*
 * Shows a dialog of coin packs to buy in two columns, plus a free-coins entry that opens the
 * Publisher activity. The constructor inflates the layout and starts an InAppLoadTask, which fills
 * purchaseItems in the background and then calls populateList on the UI thread. Clicks on a pack
 * view or on the cancel button reach onClick, which closes the dialog chain and, for a pack,
 * starts a billing purchase using the item id stored as the view's tag.
 */
package com.zenlenix.sig.engine.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.radiumone.Publisher;
import com.zenlenix.sig.engine.dto.InAppData;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.R;

import java.util.List;

/**
 * View dialog for the in app purchase functionality
 */
public class InAppPurchaseDialog extends GameDialog implements View.OnClickListener {

  /**
   * Set by InAppLoadTask before populateList runs, and null until then.
   */
  protected List<InAppData> purchaseItems;

  public InAppPurchaseDialog(final SIGMainGameActivity activity, final GameDialog parentDialog) {
    super(activity, parentDialog, R.style.dialogs_animation);
    this.setupViews();
    new InAppLoadTask(this).execute();
  }

  public void setupViews() {
    this.setContentView(R.layout.in_app);
    // Load the button click listeners
    this.findViewById(R.id.btn_cancel).setOnClickListener(this);
  }

  /**
   * populate the in app purchase list with the loaded purchase items. These are
   * added as views to the linear layout controls
   */
  protected void populateList() {

    ((LinearLayout) this.findViewById(R.id.ll_inapp_list_left)).removeAllViews();
    ((LinearLayout) this.findViewById(R.id.ll_inapp_list_right)).removeAllViews();

    // The free-coins entry always goes first in the left column, so the first paid item (index 0)
    // goes right; with four items the left column holds free, 1 and 3, and the right column holds
    // 0 and 2.
    this.addFreeCoinsItem();

    if (this.purchaseItems != null && this.purchaseItems.size() > 0) {
      for (int i = 0; i < this.purchaseItems.size(); i++) {
        final InAppData inAppData = this.purchaseItems.get(i);
        final View inAppItemView = this.createItemView();
        ((TextView) inAppItemView.findViewById(R.id.tv_coins)).setText(Integer.toString(inAppData.getCoins()));

        ((TextView) inAppItemView.findViewById(R.id.tv_inapp_data)).setText("Coins For $" + inAppData.getAmount());

        // The tag carries the item id that onClick passes to the billing purchase.
        inAppItemView.setTag(inAppData.getId());
        inAppItemView.setOnClickListener(this);

        if (i % 2 == 1) {
          ((LinearLayout) this.findViewById(R.id.ll_inapp_list_left)).addView(inAppItemView);
        } else {
          ((LinearLayout) this.findViewById(R.id.ll_inapp_list_right)).addView(inAppItemView);
        }
      }
    }
  }

  public void addFreeCoinsItem() {
    final View freeCoinItem = this.createItemView();
    freeCoinItem.findViewById(R.id.rl_purchase_coins).setVisibility(View.GONE);
    freeCoinItem.findViewById(R.id.rl_free_coins).setVisibility(View.VISIBLE);
    freeCoinItem.findViewById(R.id.btn_Get_Free_Coins).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        try {
          Intent intent = new Intent(activity, Publisher.class);
          activity.startActivity(intent);
          dismissChain();
        } catch (Exception e) {
          Dialogs.showMessageDialog(activity, "Currently service is not available please try later");
        }
      }
    });
    ((LinearLayout) this.findViewById(R.id.ll_inapp_list_left)).addView(freeCoinItem);
  }

  /**
   * Create and initialize the view for a in app purchase item
   * @return the inflated item view
   */
  protected View createItemView() {
    final View inAppItemView = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
        .inflate(R.layout.in_app_element, null);
    return inAppItemView;
  }

  public void onClick(final View v) {
    try {
      // The cancel button and a pack view both close the dialog chain first; only a pack view,
      // whose id is not btn_cancel, triggers a purchase.
      this.dismissChain();
    } catch (final Exception e) {
      Logger.logException(e);
    }
    if (v.getId() != R.id.btn_cancel) {
      this.activity.getBilling().purchase(String.valueOf(v.getTag()));
    }
  }

}
