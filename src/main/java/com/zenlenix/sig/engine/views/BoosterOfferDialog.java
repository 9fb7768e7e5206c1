/*
 * Shows a full-screen translucent dialog of booster offers. Each offer button maps to a numeric
 * offer id and calls giveReward. giveReward asks the server for the reward on a background thread,
 * loads the returned user info into the player HUD, and then posts a confirmation toast back
 * through a Handler. The views are inflated and wired in a Runnable posted from the constructor,
 * so buttons respond only after that message has run. Cancel closes only this dialog. Buy-coins
 * opens an InAppPurchaseDialog with this dialog as its parent. Free-coins starts the Publisher
 * activity and closes the whole dialog chain.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.radiumone.Publisher;
import com.zenlenix.sig.engine.hud.MainHud;
import com.zenlenix.sig.engine.database.InventoryRepository;
import com.zenlenix.sig.engine.remote.UserInfoRequests;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.ew.R;

public class BoosterOfferDialog extends GameDialog implements View.OnClickListener {
    InventoryRepository inventoryRepository = new InventoryRepository();
    ProgressDialog progressDialog;
    final Handler uiHandler = new Handler();
    /**
     * Java runs field initializers after super(...) returns, so this call sees whatever activity
     * the GameDialog constructor stored; the reference is read once, at construction.
     */
    private SycnableUserGamePerformance userPerformance = activity.getUserPerformance();
    final Handler handler = new Handler();
    final UserInfoRequests userInfoRequests = new UserInfoRequests();
    private ProgressDialog loadingDialog = null;

    public BoosterOfferDialog(final SIGMainGameActivity activity, GameDialog parent, String skipNow) {

        super(activity, parent,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // A no-argument Handler is bound to the looper of the constructing thread, so setupViews
        // runs as a later message on that thread rather than inside the constructor.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setupViews();
            }
        });

    }

    /**
     * Registers this dialog as the one click listener for every button, so onClick has to tell
     * them apart by view id.
     */
    public void setupViews() {

        this.setContentView(R.layout.godfather);

        // handling the cancel button
        this.findViewById(R.id.btn_cancel).setOnClickListener(this);
        this.findViewById(R.id.btn_cash).setOnClickListener(this);
        this.findViewById(R.id.btn_energyRefill).setOnClickListener(this);
        this.findViewById(R.id.btn_gangMembers).setOnClickListener(this);
        this.findViewById(R.id.btn_max_energy).setOnClickListener(this);
        this.findViewById(R.id.btn_bankOffer).setOnClickListener(this);
        this.findViewById(R.id.btn_autoCollect).setOnClickListener(this);
        this.findViewById(R.id.btn_attack_2hrs).setOnClickListener(this);
        this.findViewById(R.id.btn_attack_4hrs).setOnClickListener(this);
        this.findViewById(R.id.btn_defense_2hrs).setOnClickListener(this);
        this.findViewById(R.id.btn_defense_4hrs).setOnClickListener(this);
        this.findViewById(R.id.btn_buycoins).setOnClickListener(this);
        this.findViewById(R.id.btn_GetFreeCoins).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.btn_energyRefill){
            Analytics.logEvent("GodFather Dialog - Energy Refill Button");
            MainHud mainHud = new MainHud();
            // A refill is requested only when energy is below its maximum; for example, energy 40
            // of max 50 sends offer 4, while 50 of 50 only shows a toast.
            if(activity.getPlayerHud().getUserInfo().getEnergy() != activity.getPlayerHud().getUserInfo().getMaxEnergy()){
                giveReward(4);
            }else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "Energy is already filled", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        else if(v.getId() == R.id.btn_cash){
            Analytics.logEvent("GodFather Dialog - Cash Button");
            giveReward(2);
        }
        else if(v.getId() == R.id.btn_max_energy){
            Analytics.logEvent("GodFather Dialog - Gang Members Button");
            giveReward(11);
        }
        else if(v.getId() == R.id.btn_gangMembers){
            Analytics.logEvent("GodFather Dialog - Gang Members Button");
            giveReward(3);
        }else if(v.getId() == R.id.btn_bankOffer){
            Analytics.logEvent("GodFather Dialog - Bank Offer Button");
            giveReward(12);
        }else if(v.getId() == R.id.btn_attack_2hrs){
            Analytics.logEvent("GodFather Dialog - Bank Offer Button");
            giveReward(13);
        }else if(v.getId() == R.id.btn_attack_4hrs){
            Analytics.logEvent("GodFather Dialog - Bank Offer Button");
            giveReward(14);
        }else if(v.getId() == R.id.btn_defense_2hrs){
            Analytics.logEvent("GodFather Dialog - Bank Offer Button");
            giveReward(15);
        }else if(v.getId() == R.id.btn_defense_4hrs){
            Analytics.logEvent("GodFather Dialog - Bank Offer Button");
            giveReward(16);
        }else if(v.getId() == R.id.btn_cancel){
            dismiss();
        }else if(v.getId() == R.id.btn_buycoins){
            Analytics.logEvent("HUD - Buy Coins Button");
            // Passing this dialog as parent keeps the booster dialog in the chain beneath the
            // purchase dialog.
            new InAppPurchaseDialog(activity, BoosterOfferDialog.this).show();
        }else if(v.getId() == R.id.btn_GetFreeCoins){
            // dismissChain runs only if startActivity returns normally; if starting the activity
            // throws, the message dialog appears and the dialog chain stays open.
            try{
                Intent intent = new Intent(activity, Publisher.class);
                activity.startActivity(intent);
                dismissChain();
            }catch(Exception e){
                Dialogs.showMessageDialog(activity, "Currently service is not available please try later");
            }
        }
    }

    // Requests the offer from the server on a background thread and shows the result on the UI thread
    public void giveReward(int offerId) {
        try {
            Thread thread = new Thread() {

                @Override
                public void run() {
                    if(progressDialog != null){
                        progressDialog.dismiss();
                    }
                    // This is a blocking network call keyed by the offer id and the current user's
                    // id, which is why it runs on the worker thread; a null result is treated as a
                    // refused or failed offer.
                    UserInfo userInfo = userInfoRequests.fetchOfferUserInfo(offerId,activity.getPlayerHud().getUserInfo().getId());
                    if (userInfo == null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(),"Item can't be given to you", Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        // The HUD state is replaced on the worker thread before the toast is
                        // posted, so the coin check below reads the updated totals.
                        activity.getPlayerHud().loadUserInfo(userInfo);
                        uiHandler.post(new Runnable() {

                            // Copies the offer id into the Runnable through an instance
                            // initializer so that showRewardToast receives the offer that was
                            // actually requested.
                            private final int lastOfferId;

                            {
                                lastOfferId = offerId;
                            }

                            @Override
                            public void run() {
                                showRewardToast(lastOfferId);
                                // The coin total is announced only above 9999; for example, 10000
                                // coins shows "Now you have 10000 coins", while 9999 shows nothing
                                // extra.
                                if (activity.getPlayerHud().getUserInfo().getCoins()>9999){
                                    Toast.makeText(activity, "Now you have " + activity.getPlayerHud().getUserInfo().getCoins() + " coins", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            };
            thread.start();
        } catch (Exception ex) {
            Logger.logException(ex);
            Toast.makeText(getContext(),UiMessages.DATA_LOAD_ERROR, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offers 13/14 share one message, as do 15/16, and any id not listed falls to the generic
     * success text; callers therefore need no new case for a new offer id.
     */
    public void showRewardToast(int offerId){
        switch (offerId){
            case 2:
                Toast.makeText(getContext(), "Cash given", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(getContext(), "Energy is Refilled", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(getContext(), "Neighbour added", Toast.LENGTH_SHORT).show();
                break;
            case 11:
                Toast.makeText(getContext(), "Energy limit increased", Toast.LENGTH_SHORT).show();
                break;
            case 12:
                Toast.makeText(getContext(), "Bank limit increased", Toast.LENGTH_SHORT).show();
                break;
            case 13:
                Toast.makeText(getContext(), "Attack booster provided", Toast.LENGTH_SHORT).show();
                break;
            case 14:
                Toast.makeText(getContext(), "Attack booster provided", Toast.LENGTH_SHORT).show();
                break;
            case 15:
                Toast.makeText(getContext(), "Defense booster provided", Toast.LENGTH_SHORT).show();
                break;
            case 16:
                Toast.makeText(getContext(), "Defense booster provided", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(activity, "Your request has been processed successfully.", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
