/*
 * Builds a store dialog that lists purchasable game objects of one item type, loaded through
 * GameObjectDao into the shared items list. populate picks the title image and builds one row per
 * item with the builder for that type, and each row's tag holds its index into items. When a row
 * is clicked, its tag is parsed back into that index and canBuy checks cash, coins and level. If
 * the check passes, the handler logs analytics, calls activity.loadBusiness with the item id and
 * closes the dialog chain. While the building tutorial step is below 6, only the first business or
 * factory row is clickable, and that row shows an animated arrow.
 */
package com.zenlenix.sig.engine.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlenix.sig.engine.database.GameObjectDao;
import com.zenlenix.sig.engine.dto.SIGGameObjectDTO;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.TimeFormatter;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.ew.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductDialog extends GameDialog {
    /**
     * Filled once by populate; click handlers index into it through row tags, so it must keep the
     * same order and size for as long as the rows are shown.
     */
    protected ArrayList<SIGGameObjectDTO> items;

    public ProductDialog(SIGMainGameActivity activity, GameDialog parent, final int itemType) {
        super(activity, parent, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Unlike a posted setup, populate runs synchronously here, so the content view and all
        // rows exist once the constructor returns.
        populate(itemType);

    }

    // itemType: 1 = business, 2 = factory, 3 = decoration
    public void populate(final int itemType) {

        this.setContentView(R.layout.dialog_store);
        Button btnCancel = (Button) this.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //Load title view
        if (itemType == 1)
            ((ImageView) findViewById(R.id.iv_title)).setImageResource(R.drawable.txt_business);
        else if (itemType == 2)
            ((ImageView) findViewById(R.id.iv_title)).setImageResource(R.drawable.txt_factory);
        else
            ((ImageView) findViewById(R.id.iv_title)).setImageResource(R.drawable.decoration_header);

        //Load all contents here
        GameObjectDao gameObjectDao = new GameObjectDao();
        // A null result leaves the dialog with only its title and cancel button, because no rows
        // are built.
        items = gameObjectDao.loadObjectDtos(activity, itemType);

        if (items != null) {
            LinearLayout itemsHolder = (LinearLayout) this.findViewById(R.id.lin_container);

            // Each row is built inside its own try, so a row that throws is logged and skipped
            // while the remaining rows are still added.
            for (int i = 0; i < items.size(); i++) {
                try {
                    View child = null;
                    // An itemType other than 1 to 3 shows the decoration title but adds no rows,
                    // because none of these branches match.
                    if (itemType == 1) {
                        child = buildBusinessView(i);
                        itemsHolder.addView(child);
                    } else if (itemType == 2) {
                        child = buildFactoryView(i);
                        itemsHolder.addView(child);
                    } else if (itemType == 3) {
                        child = buildDecorationView(i);
                        itemsHolder.addView(child);
                    }
                } catch (Exception ex) {
                    Logger.logException(ex);
                }
            }
        }
        //end handling all items.
    }

    public View buildFactoryView(int position) throws Exception {

        // The price shows cash only when the coin price is 0; otherwise the coin price and coin
        // icon are shown, even if a cash price is also set.
        SIGGameObjectDTO item = items.get(position);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.list_item_store_dialog, null);

        ((TextView) view.findViewById(R.id.tv_top)).setText(item.getName());

        ((ImageView) view.findViewById(R.id.iv_entity)).setImageBitmap(activity.getTextureLoader().loadBitmap(item.getImageName()));
        ((TextView) view.findViewById(R.id.tv_middle)).setText("Collect your order after " + TimeFormatter.formatDuration(item.getTimeDuration()));

        TextView tv_levelMessage = (TextView) view.findViewById(R.id.tv_bottom);

        // An item is affordable by level when its required level is at or below the player's; for
        // example, required 5 at level 3 gives "You need level 5 to buy this building." in red.
        if (item.getRequiredLevel() <= activity.getPlayerHud().getUserInfo().getLevel()) {
            tv_levelMessage.setText("");
        } else {
            tv_levelMessage.setText("You need level " + item.getRequiredLevel() + " to buy this building.");
            tv_levelMessage.setTextColor(Color.RED);
        }

        //set the price tag if house costs coins
        if (item.getRequiredCoins() == 0) {
            ((ImageView) view.findViewById(R.id.iv_cashCoin_icon)).setImageBitmap(activity.getTextureLoader().loadBitmapFromGfx("cash.png"));
            ((TextView) view.findViewById(R.id.tv_cash_qty)).setText("" + item.getRequiredCash());
        } else {
            ((ImageView) view.findViewById(R.id.iv_cashCoin_icon)).setImageBitmap(activity.getTextureLoader().loadBitmapFromGfx("coins.png"));
            ((TextView) view.findViewById(R.id.tv_cash_qty)).setText("" + item.getRequiredCoins());
        }

        // The index is stored as a String and parsed back by the click handler to find the item,
        // so the tag and the items list must stay aligned.
        view.setTag("" + (position));



			/*

            While the building count is less than 6, only the first entry can be bought.

			 */
        if (((activity.getBuildingController().getTutorialStep() < 6) && (position == 0)) || (activity.getBuildingController().getTutorialStep() >= 6)) {

            // The listener is attached to row 0 while the tutorial step is below 6, and to every
            // row once the step reaches 6; for example, at step 3 only row 0 responds, and other
            // rows have no listener at all.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Reading the index from the clicked view's tag, instead of capturing
                        // position, lets every row share the same handler logic.
                        int pos = Integer.parseInt(((String) v.getTag()));
                        if (canBuy(pos)) {
                            Analytics.logEvent("Buy Factory Building");
                            activity.loadBusiness(items.get(pos).getId(), false);

                            // The chain is closed only after loadBusiness has been called, and
                            // only when canBuy returned true.
                            dismissChain();
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            });

        }

        // Only the first row during the tutorial gets the arrow, which is made visible, given
        // alpha 50 out of 255 and animated.
        if ((activity.getBuildingController().getTutorialStep() < 6) && (position == 0)) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake_right_left);
            // Setting the duration here overrides the one defined in the animation resource,
            // stretching each shake to 10000 ms.
            animation.setDuration(10000);
            ((ImageView) view.findViewById(R.id.imgv_arrow)).setVisibility(View.VISIBLE);
            ((ImageView) view.findViewById(R.id.imgv_arrow)).setAlpha(50);
            ((ImageView) view.findViewById(R.id.imgv_arrow)).startAnimation(animation);
        }

        return view;
    }

    /**
     * Same row layout, level message, price and tutorial gating as the factory row; only the
     * middle text differs, describing the cash, XP and duration of a collection.
     */
    public View buildBusinessView(int position) throws Exception {

        SIGGameObjectDTO currentObj = items.get(position);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.list_item_store_dialog, null);

        ((TextView) view.findViewById(R.id.tv_top)).setText(currentObj.getName());

        ((ImageView) view.findViewById(R.id.iv_entity)).setImageBitmap(activity.getTextureLoader().loadBitmap(currentObj.getImageName()));
        ((TextView) view.findViewById(R.id.tv_middle)).setText(UiMessages.describeCollection(currentObj.getRecievedCash(), currentObj.getRecievedXP(), currentObj.getTimeDuration()));

        TextView tv_levelMessage = (TextView) view.findViewById(R.id.tv_bottom);

        if (currentObj.getRequiredLevel() <= activity.getPlayerHud().getUserInfo().getLevel()) {
            tv_levelMessage.setText("");
        } else {
            tv_levelMessage.setText("You need level " + currentObj.getRequiredLevel() + " to buy this building.");
            tv_levelMessage.setTextColor(Color.RED);
        }

        //set the price tag if house costs coins
        if (currentObj.getRequiredCoins() == 0) {
            ((ImageView) view.findViewById(R.id.iv_cashCoin_icon)).setImageBitmap(activity.getTextureLoader().loadBitmapFromGfx("cash.png"));
            ((TextView) view.findViewById(R.id.tv_cash_qty)).setText("" + currentObj.getRequiredCash());
        } else {
            ((ImageView) view.findViewById(R.id.iv_cashCoin_icon)).setImageBitmap(activity.getTextureLoader().loadBitmapFromGfx("coins.png"));
            ((TextView) view.findViewById(R.id.tv_cash_qty)).setText("" + currentObj.getRequiredCoins());
        }

        // The index is stored as a String for the click handler, which parses it back; this
        // handler logs "Buy Business Building" but calls the same loadBusiness as the factory
        // rows.
        view.setTag("" + (position));

            /*

			While the building count is less than 6, only the first entry can be bought.

			 */

        if (((activity.getBuildingController().getTutorialStep() < 6) && (position == 0)) || ((activity.getBuildingController().getTutorialStep() >= 6))) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int pos = Integer.parseInt(((String) v.getTag()));
                        if (canBuy(pos)) {
                            Analytics.logEvent("Buy Business Building");

                            activity.loadBusiness(items.get(pos).getId(), false);

                            dismissChain();
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            });

        }

        if ((activity.getBuildingController().getTutorialStep() < 6) && (position == 0)) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake_right_left);
            animation.setDuration(10000);
            ((ImageView) view.findViewById(R.id.imgv_arrow)).setVisibility(View.VISIBLE);
            ((ImageView) view.findViewById(R.id.imgv_arrow)).setAlpha(50);
            ((ImageView) view.findViewById(R.id.imgv_arrow)).startAnimation(animation);
        }

        return view;
    }

    /**
     * Decoration rows leave the middle text empty and skip the tutorial restriction, so every
     * decoration row is clickable and none shows the arrow.
     */
    public View buildDecorationView(int position) throws Exception {
        SIGGameObjectDTO currentObj = items.get(position);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.list_item_store_dialog, null);

        ((TextView) view.findViewById(R.id.tv_top)).setText(currentObj.getName());

        ((ImageView) view.findViewById(R.id.iv_entity)).setImageBitmap(activity.getTextureLoader().loadBitmap(currentObj.getImageName()));
        ((TextView) view.findViewById(R.id.tv_middle)).setText("");

        TextView tv_levelMessage = (TextView) view.findViewById(R.id.tv_bottom);

        if (currentObj.getRequiredLevel() <= activity.getPlayerHud().getUserInfo().getLevel()) {
            tv_levelMessage.setText("");
        } else {
            tv_levelMessage.setText("You need level " + currentObj.getRequiredLevel() + " to buy this building.");
            tv_levelMessage.setTextColor(Color.RED);
        }

        //set the price tag if house costs coins
        if (currentObj.getRequiredCoins() == 0) {
            ((ImageView) view.findViewById(R.id.iv_cashCoin_icon)).setImageBitmap(activity.getTextureLoader().loadBitmapFromGfx("cash.png"));
            ((TextView) view.findViewById(R.id.tv_cash_qty)).setText("" + currentObj.getRequiredCash());
        } else {
            ((ImageView) view.findViewById(R.id.iv_cashCoin_icon)).setImageBitmap(activity.getTextureLoader().loadBitmapFromGfx("coins.png"));
            ((TextView) view.findViewById(R.id.tv_cash_qty)).setText("" + currentObj.getRequiredCoins());
        }

        view.setTag("" + (position));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int pos = Integer.parseInt(((String) v.getTag()));
                    if (canBuy(pos)) {
                        // Decoration purchases are logged with the item id as a parameter, unlike
                        // business and factory purchases.
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("DecorationID", items.get(pos).getId() + "");
                        Analytics.logEventWithParams("Buy Decoration Building", map);
                        activity.loadBusiness(items.get(pos).getId(), false);
                        dismissChain();
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });

        return view;
    }

    //Checks if the user can buy this item; otherwise tells him what is missing (cash, coins or level)
    public boolean canBuy(int pos) {

        // The checks run in a fixed order (cash, then coins, then level), and only the first
        // shortfall is reported; for example, required cash 500 with 300 on hand shows the cash
        // message, and coins and level are not checked.
        if (items.get(pos).getRequiredCash() > activity.getPlayerHud().getUserInfo().getCash()) {
            Dialogs.showMessageDialog(activity, UiMessages.NOT_ENOUGH_CASH);

        } else if (items.get(pos).getRequiredCoins() > activity.getPlayerHud().getUserInfo().getCoins()) {
            // A coin shortfall closes the dialog chain here, before the method returns false, so
            // the click handler does not close it a second time.
            this.dismissChain();
            // Posting to the activity's handler runs the toast and billing request after the
            // current click handling has finished.
            activity.uiHandler.post(new Runnable() {
                int position = pos;

                @Override
                public void run() {

                    Toast.makeText(activity, UiMessages.NOT_ENOUGH_COINS + " Please, buy stars to avail this offer.", Toast.LENGTH_LONG).show();

                    // The shortfall is computed when the Runnable runs, from the coins held at
                    // that moment; for example, 20 required with 5 held requests 15.
                    activity.getBilling().requestCoins((items.get(position).getRequiredCoins() - activity.getPlayerHud().getUserInfo().getCoins()));
                }
            });

        } else if (items.get(pos).getRequiredLevel() > activity.getPlayerHud().getUserInfo().getLevel()) {
            // Level is checked only after cash and coins pass, so a player short on both cash and
            // level sees only the cash message.
            Dialogs.showMessageDialog(activity, activity.getString(R.string.NOT_ENOUGH_LEVEL));
        } else {
            return true;
        }
        // Reached after any failed check; callers treat false as no purchase and leave the dialog
        // open, except in the coin case, where the chain is already closed.
        return false;
    }
}
