/*
 * Wraps a BillingClientStandIn for one activity. The constructor starts the connection, and when
 * setup finishes it records success, asks for the subscription details (stored in BillingStatus
 * only on OK) and passes the setup code to the listener. Purchase updates from the client, and the
 * result of queryPurchases, go to the listener's onPurchasesUpdated. Every query and purchase
 * launch checks mServiceConnected first and, when false, answers SERVICE_DISCONNECTED without
 * touching the client, so calls made before setup or after destroy() fail through the same
 * callbacks.
 */
package com.daltedex.module_pixelpaint.billing;

import android.app.Activity;
import android.widget.Toast;

import com.android.billingclient.api.BillingClientStandIn;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.daltedex.module_pixelpaint.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects to the store on creation, puts the subscriptions' details in BillingStatus once connected
 * and reports to its listener; callers destroy it when done.
 */
public class BillingManager {

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished(int responseCode);

        void onConsumeFinished(String token, int result);

        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
    }

    public interface PurchaseFlowListener {
        void onPurchaseFlowEnd(int responseCode);
    }

    private final Activity mActivity;
    private final BillingUpdatesListener mListener;
    private final BillingClientStandIn mClient;
    /**
     * Set only in the setup callback and cleared by destroy(); it gates every client call below.
     */
    private boolean mServiceConnected;

    public BillingManager(Activity activity, final BillingUpdatesListener listener) {
        mActivity = activity;
        mListener = listener;
        mClient = new BillingClientStandIn(new BillingClientStandIn.PurchasesListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                mListener.onPurchasesUpdated(responseCode, purchases);
            }
        });
        mClient.startConnection(new BillingClientStandIn.StateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Must be set before the details query on the next line, which checks it; after a
                // failed setup that query answers SERVICE_DISCONNECTED with a null list and
                // nothing is stored.
                mServiceConnected = responseCode == BillingClientStandIn.OK;
                querySkuDetailsAsync("subs", Sku.getSkuList("subs"), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                        if (responseCode == BillingClientStandIn.OK) {
                            BillingStatus.get().updateSkuDetails(skuDetailsList, "subs");
                        }
                    }
                });
                // Reported after the details query was issued; nothing here waits for its
                // response.
                mListener.onBillingClientSetupFinished(responseCode);
            }
        });
    }

    public boolean isServiceConnected() {
        return mServiceConnected;
    }

    /**
     * When disconnected, the listener is answered at once with a null list, so listeners must
     * accept null; BillingStatus.updateSkuDetails ignores it.
     */
    public void querySkuDetailsAsync(String itemType, List<String> skuList, SkuDetailsResponseListener listener) {
        if (!mServiceConnected) {
            listener.onSkuDetailsResponse(BillingClientStandIn.SERVICE_DISCONNECTED, null);
            return;
        }
        mClient.querySkuDetailsAsync(itemType, skuList, listener);
    }

    /** Reports the owned purchases (all products are subscriptions) through onPurchasesUpdated. */
    public void queryPurchases() {
        if (!mServiceConnected) {
            mListener.onPurchasesUpdated(BillingClientStandIn.SERVICE_DISCONNECTED, null);
            return;
        }
        // The client's list is copied into a new ArrayList before it is handed on, so the listener
        // may keep or change it.
        mListener.onPurchasesUpdated(BillingClientStandIn.OK, new ArrayList<>(mClient.queryPurchases("subs")));
    }

    /** onPurchaseFlowEnd gets the launch result; a purchase itself arrives in onPurchasesUpdated. */
    public void initiatePurchaseFlow(String sku, String itemType, PurchaseFlowListener listener) {
        // Without a connection the store flow is not launched and the code reported is
        // SERVICE_DISCONNECTED.
        int code = mServiceConnected ? mClient.launchBillingFlow(mActivity, sku, itemType)
                : BillingClientStandIn.SERVICE_DISCONNECTED;
        // The listener is optional; the flow is launched whether or not one is given.
        if (listener != null) {
            listener.onPurchaseFlowEnd(code);
        }
    }

    /**
     * Maps a failure code to a message: USER_CANCELED gives billing_canceled, the three connection
     * codes share billing_unavailable, and any unlisted code gives billing_failed, so call it only
     * for failures.
     */
    public void errorToast(int responseCode) {
        int message;
        switch (responseCode) {
            case BillingClientStandIn.USER_CANCELED:
                message = R.string.billing_canceled;
                break;
            case BillingClientStandIn.SERVICE_DISCONNECTED:
            case BillingClientStandIn.SERVICE_UNAVAILABLE:
            case BillingClientStandIn.BILLING_UNAVAILABLE:
                message = R.string.billing_unavailable;
                break;
            case BillingClientStandIn.ITEM_ALREADY_OWNED:
                message = R.string.billing_already_owned;
                break;
            default:
                message = R.string.billing_failed;
        }
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Clearing the flag first makes later queries and launches answer SERVICE_DISCONNECTED instead
     * of using the ended client.
     */
    public void destroy() {
        mServiceConnected = false;
        mClient.endConnection();
    }
}
