/*
 * Verifies an in-app purchase with the game server and credits the result to the player.
 * verifyPurchase runs on a new thread: it shows the wait indicator, sends the order details and
 * the offer chosen through setOffer, and parses the reply. On success it posts UI work back to the
 * activity thread to add coins and, for empire offers, to move the offer's units into the
 * inventory. setOffer has to be called before the purchase completes for the offer to be attached.
 */
package com.zenlenix.sig.ew.utils;

import android.widget.Toast;

import com.zenlenix.sig.engine.billing.InAppPurchaseManager;
import com.zenlenix.sig.engine.dto.AvailOffersBO;
import com.zenlenix.sig.engine.dto.CallParamsBO;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.model.ResourceItem;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.ServerResponseParser;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.GameHud;

import java.util.ArrayList;
import java.util.List;

import net.robotmedia.billing.model.Transaction.PurchaseState;

public class EmpirePointsBilling extends InAppPurchaseManager {

    /**
     * Offer type codes compared with AvailOffersBO.getOfferType; only these two types attach the
     * offer to the request.
     */
    private final int OFFER_TYPE_UNITS = 3;
    private final int OFFER_TYPE_EMPIRE = 2;

    AvailOffersBO selectedOffer;

    /**
     * Starts at -1 and is updated only when an offer is set, so a call without an offer reuses the
     * type from the previous call.
     */
    int offerType = -1;

    public EmpirePointsBilling(SIGMainGameActivity activity) {
        super(activity);
    }

    
    public void setOffer(AvailOffersBO availOffersBO) {
        this.selectedOffer = availOffersBO;
    }

    @Override
    protected void verifyPurchase(final String productId, final PurchaseState purchaseState, final String orderId,
            final String jsonData, final String signature) {

        new Thread() {

            @Override
            public void run() {

                if (selectedOffer != null)
                    offerType = selectedOffer.getOfferType();

                ((GameHud) activity.getPlayerHud()).setWaitVisible(true);
                CallParamsBO callParams = new CallParamsBO();

                // UNITS OR EMPIRE OFFERS ARE SENT ALONG WITH THE REQUEST
                if (offerType == OFFER_TYPE_UNITS || offerType == OFFER_TYPE_EMPIRE) {
                    // Unit and empire offers travel with the request as a one-item list; other
                    // types send only the parameters.
                    callParams.offerResponseBO = new ArrayList<AvailOffersBO>();
                    callParams.offerResponseBO.add(selectedOffer);
                }

                callParams._params.put("orderId", orderId);

                callParams._params.put("pageName", com.zenlenix.sig.engine.config.GameConfig.inAppPurchaseUrl);
                /*
                 * THESE PARAMETER ARE SEND TO THE SERVER TO VERIFY THE PURCAHSE FROM 'GOOGLE'
                 */
                callParams._params.put("jsonData", jsonData);
                callParams._params.put("signature", signature);
                // The purchase state is sent as its enum ordinal, so reordering PurchaseState
                // would change the value the server receives.
                callParams._params.put("actionType", String.valueOf(purchaseState.ordinal()));
                callParams._params.put( "userId", String.valueOf(activity.getPlayerHud().getUserInfo().getId()));

                try {
                    String serverResp = ServerClient.callServer(callParams);

                    ServerResponseParser parser = new ServerResponseParser();

                    // A false status skips both branches below, so the user sees no message and
                    // only the wait indicator is hidden.
                    final SIGServerResponse response = parser.parseResponse(serverResp);

                    // RESPONSE FROM SERVER
                    if (response.getStatus() == true) {

                        // Only status code 95 credits the purchase; any other code with a true
                        // status shows the server's message instead.
                        if (response.getStatusCode() == 95) {

                            activity.runOnUiThread(new Runnable() {
                                public void run() {

                                    activity.getPlayerHud().addCoins(response.getData().getUserData().getCoins());

                                    // Empire offers whose reply holds at least one offer record
                                    // take the unit path and return before the coin toast.
                                    if (offerType == OFFER_TYPE_EMPIRE
                                            && response.getData().getEWuserdata().getOfferBO().size() > 0) {

                                        // Purchased ids come from the first offer record in the
                                        // reply.
                                        List<Integer> purchasedIds = response.getData().getEWuserdata().getOfferBO().get(0)
                                                .getOfferUnits();

                                        for (String level : selectedOffer.getEPOffers().keySet()) {
                                            // The index i restarts at 0 for each level, so each
                                            // level's i-th unit is paired with the i-th purchased
                                            // id; purchasedIds needs at least as many ids as the
                                            // longest level list.
                                            for (int i = 0; i < selectedOffer.getEPOffers().get(level).size(); i++) {

                                                // Name, image and required tech are looked up in the
                                                // user unit manager by the offered unit id.
                                                ResourceItem item = new ResourceItem(
                                                        selectedOffer.getEPOffers().get(level).get(i),
                                                        ((EWMain) activity).getUserUnitManager().getUnits()
                                                                .get(selectedOffer.getEPOffers().get(level).get(i)).getName(),
                                                        ((EWMain) activity).getUserUnitManager().getUnits()
                                                                .get(selectedOffer.getEPOffers().get(level).get(i))
                                                                .getImageName(),
                                                        ((EWMain) activity).getUserUnitManager().getUnits()
                                                                .get(selectedOffer.getEPOffers().get(level).get(i)).getRequiredTech()
                                                        );

                                                ((EWMain) activity).getTaskController().addConsumable(purchasedIds.get(i), item);
                                            }
                                        }
                                        Toast.makeText(activity, "Congratulation : Units moved to your Inventory.",
                                                Toast.LENGTH_LONG)
                                                .show();
                                        return;
                                    }

                                    Toast.makeText(activity, "Your Empire Points purchased succesfuly!", Toast.LENGTH_SHORT)
                                            .show();

                                }
                            });

                        } else {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    // Appending an empty string prints "null" when the server sent
                                    // no message.
                                    Toast.makeText(activity, response.getMessage() + "", Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                    }

                    ((GameHud) activity.getPlayerHud()).setWaitVisible(false);

                } catch (Exception e) {
                    ((GameHud) activity.getPlayerHud()).setWaitVisible(false);
                    // The wait indicator is hidden here as well; any failure, including a parse
                    // error, is only logged and shows the user nothing.
                    Logger.logException(e);
                }
            }
        }.start();
    }
}
