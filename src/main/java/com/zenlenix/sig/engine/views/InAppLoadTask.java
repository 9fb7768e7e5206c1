/*
 * Loads the purchasable items for an InAppPurchaseDialog off the UI thread by preparing billing,
 * loading the items and storing them on the dialog, then builds the list on the UI thread and
 * tells billing the items were shown.
 */
package com.zenlenix.sig.engine.views;

import android.os.AsyncTask;

class InAppLoadTask extends AsyncTask<Void, Void, Void> {

  final InAppPurchaseDialog dialog;

  InAppLoadTask(final InAppPurchaseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  protected Void doInBackground(final Void... params) {
    this.dialog.activity.getBilling().prepare();
    this.dialog.activity.getBilling().loadItems();
    this.dialog.purchaseItems = this.dialog.activity.getBilling().getItems();
    return null;
  }

  @Override
  protected void onPostExecute(final Void result) {
    this.dialog.populateList();
    this.dialog.activity.getBilling().onItemsShown();
  }
}
