// Stand-in for the Play Billing 1.x BillingClient: a local store that connects, lists only the
// product details and purchases a test's own call adds, and ends every purchase flow unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClientStandIn {
    // Play Billing 1.x response codes.
    public static final int SERVICE_DISCONNECTED = -1, OK = 0, USER_CANCELED = 1, SERVICE_UNAVAILABLE = 2,
            BILLING_UNAVAILABLE = 3, ITEM_ALREADY_OWNED = 7;

    public interface PurchasesListener {
        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
    }

    public interface StateListener {
        void onBillingSetupFinished(int responseCode);
    }

    private static final List<SkuDetails> sDetails = new ArrayList<>();
    private static final List<Purchase> sPurchases = new ArrayList<>();
    private static final List<String> sPurchaseTypes = new ArrayList<>();
    private static final List<BillingClientStandIn> sClients = new ArrayList<>();
    private static int sSetupCode = OK;

    // ---- test hooks ----

    /** Test hook: the store now lists these product details. */
    public static void addSkuDetails(SkuDetails details) {
        sDetails.add(details);
    }

    /** Test hook: the store now owns this purchase and reports all it owns to every connected client. */
    public static void addPurchase(String type, Purchase purchase) {
        sPurchases.add(purchase);
        sPurchaseTypes.add(type);
        final List<Purchase> owned = new ArrayList<>(sPurchases);
        for (final BillingClientStandIn client : new ArrayList<>(sClients)) {
            client.post(new Runnable() {
                @Override
                public void run() {
                    if (client.mReady) {
                        client.mListener.onPurchasesUpdated(OK, owned);
                    }
                }
            });
        }
    }

    /** Test hook: the response code later connections report (OK by default). */
    public static void setSetupResponse(int code) {
        sSetupCode = code;
    }

    /** Test hook: back to an empty store. */
    public static void reset() {
        sDetails.clear();
        sPurchases.clear();
        sPurchaseTypes.clear();
        sClients.clear();
        sSetupCode = OK;
    }

    // ---- client ----

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PurchasesListener mListener;
    private boolean mReady;

    public BillingClientStandIn(PurchasesListener listener) {
        mListener = listener;
    }

    /** Results arrive later on the main thread, and never after endConnection(). */
    private void post(final Runnable r) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sClients.contains(BillingClientStandIn.this)) {
                    r.run();
                }
            }
        });
    }

    public void startConnection(final StateListener listener) {
        sClients.add(this);
        final int code = sSetupCode;
        post(new Runnable() {
            @Override
            public void run() {
                mReady = code == OK;
                listener.onBillingSetupFinished(code);
            }
        });
    }

    public void endConnection() {
        mReady = false;
        sClients.remove(this);
    }

    public void querySkuDetailsAsync(final String type, final List<String> skus, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails d : sDetails) {
            if (d.getType().equals(type) && skus.contains(d.getSku())) {
                found.add(d);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Always OK here, even when not connected; the library then reports
                // SERVICE_DISCONNECTED.
                listener.onSkuDetailsResponse(OK, found);
            }
        });
    }

    public List<Purchase> queryPurchases(String type) {
        List<Purchase> found = new ArrayList<>();
        // Also answers when not connected, where the library reports SERVICE_DISCONNECTED.
        for (int i = 0; i < sPurchases.size(); i++) {
            if (sPurchaseTypes.get(i).equals(type)) {
                found.add(sPurchases.get(i));
            }
        }
        return found;
    }

    /** The flow ends at once, unpaid (user canceled): returns that code and reports it with no purchases. */
    public int launchBillingFlow(Activity activity, String sku, String type) {
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onPurchasesUpdated(USER_CANCELED, null);
            }
        });
        return USER_CANCELED;
    }
}
