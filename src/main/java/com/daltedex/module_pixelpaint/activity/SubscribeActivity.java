/*
 * Subscription screen. It goes full screen, clears the subscribe-guide flag, connects a
 * BillingManager and wires two buttons: one skips to MainActivity and one starts the UNLIMITED_01
 * subscription. Once billing setup succeeds, it queries inapp and subs sku details, stores them in
 * BillingStatus and writes the weekly price into the button text. Purchase updates go into
 * BillingStatus, and when Settings reports UNLIMITED_01 as bought the screen opens MainActivity
 * and finishes.
 */
package com.daltedex.module_pixelpaint.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.billing.BillingManager;
import com.daltedex.module_pixelpaint.billing.BillingStatus;
import com.daltedex.module_pixelpaint.billing.Sku;
import com.daltedex.module_pixelpaint.common.Settings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeActivity extends BaseAppCompatActivity {

    /**
     * Created in initBilling and released in onDestroy. The button listeners and callbacks reach
     * it through this package-visible field.
     */
    BillingManager mBillingManager;
    /**
     * Sku of a purchase started here. The purchase-flow callback sets it on success, and the next
     * onPurchasesUpdated resets it to null on either branch.
     */
    String         mCurrentSku;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // The translucent-bar and immersive flags need API 19 or higher, so older devices keep the
        // default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        }
        // Cleared as soon as the screen is created, whether or not the user goes on to subscribe.
        Settings.setShowSubscribeGuide(false);
        initBilling();
        initWidget();
    }

    private void initWidget () {
        findViewById(R.id.go_straight).setOnClickListener(new SubscribeActivity$1(this));

        findViewById(R.id.get_started).setOnClickListener(new SubscribeActivity$2(this));
    }

    private void initBilling () {
        mBillingManager = new BillingManager(SubscribeActivity.this, new BillingManager.BillingUpdatesListener() {

            @Override
            public void onBillingClientSetupFinished (int responseCode) {
                // Code 0 is the billing success code, and sku queries run only when setup
                // succeeded and the service reports a connection.
                if (responseCode == 0) {
                    if (mBillingManager.isServiceConnected()) {
                        mBillingManager.querySkuDetailsAsync("inapp",
                                Sku.getSkuList("inapp"), new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse (int responseCode, List<SkuDetails> skuDetailsList) {
                                        if (responseCode == 0) {
                                            BillingStatus.get().updateSkuDetails(skuDetailsList, "inapp");
                                        }
                                    }
                                });
                        // Only the subs result updates the button text, because the weekly price
                        // comes from a subscription period.
                        mBillingManager.querySkuDetailsAsync("subs",
                                Sku.getSkuList("subs"), new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse (int responseCode, List<SkuDetails> skuDetailsList) {
                                        if (responseCode == 0) {
                                            BillingStatus.get().updateSkuDetails(skuDetailsList, "subs");
                                            updateButtonText(skuDetailsList);
                                        }
                                    }
                                });
                    }
                }
            }

            @Override
            public void onPurchasesUpdated (int responseCode, List<Purchase> purchases) {
                // A successful update with a list stores the purchases in BillingStatus. A null
                // list or a nonzero code only clears mCurrentSku.
                if (responseCode == 0 && purchases != null) {
                    if (!TextUtils.isEmpty(mCurrentSku)) {
                        Map<String, String> err = null;
                        for (Purchase purchase : purchases) {
                            if (!purchase.getSku().equals(mCurrentSku)) {
                                err = new HashMap<>();
                                err.put("sku", mCurrentSku);
                                err.put("page", "subscribe");
                                SkuDetails skuDetail = BillingStatus.get().getSkuDetail(purchase.getSku(), "subs");
                                if (skuDetail != null) {
                                    err.put("price", skuDetail.getPrice());
                                }
                            }
                        }
                        mCurrentSku = null;
                    }
                    BillingStatus.get().updatePurchase(purchases);
                    // Checked after updatePurchase, so the purchases just received have already
                    // been handed to BillingStatus. When the check holds, the user goes to
                    // MainActivity and this screen closes.
                    if (Settings.isPurchaseUnlimited01()) {
                        startActivity(new Intent(SubscribeActivity.this, MainActivity.class));
                        finish();
                    }
                } else {
                    if (!TextUtils.isEmpty(mCurrentSku)) {
                        Map<String, String> err = new HashMap<>();
                        err.put("error_code", String.valueOf(responseCode));
                        err.put("sku", mCurrentSku);
                        err.put("page", "subscribe");
                        mCurrentSku = null;
                    }
                }
            }

            @Override
            public void onConsumeFinished (String token, int result) {
            }
        });
    }

    /**
     * Takes the price of the last sku whose subscription period is P1W, one week as an ISO 8601
     * duration. For example, a list with a P1M sku and a P1W sku yields the P1W price.
     */
    private void updateButtonText (List<SkuDetails> skuDetailsList) {
        String totalsting = "";
        for (SkuDetails skuDetails : skuDetailsList) {
            Log.d("touchpal", skuDetails.getSubscriptionPeriod() + skuDetails.getPrice());
            if (skuDetails.getSubscriptionPeriod().equals("P1W")) {
                totalsting = skuDetails.getPrice();
            }
        }
        // No weekly sku leaves totalsting empty, and a one-character price is skipped too, so the
        // layout's own text stays.
        if (totalsting.length() <= 1) {
            return;
        }

        TextView text2 = findViewById(R.id.sub_button_text_2);
        StringBuilder btn_str = new StringBuilder();
        // For example, a price of $0.99 gives the text "Only $0.99/week,you can be VIP."
        btn_str.append("Only ").append(totalsting).append("/week").append(",you can be VIP.");

        text2.setText(btn_str.toString());
    }


    @Override
    protected void onDestroy () {
        super.onDestroy();
        // The null check covers an activity destroyed before initBilling assigned the manager.
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
    }
}
