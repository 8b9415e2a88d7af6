/*
 * Purchase-flow callback for the subscribe button. A nonzero response code shows the manager's
 * error toast if the manager exists and leaves mCurrentSku untouched. A zero code sets mCurrentSku
 * to the UNLIMITED_01 sku, which the activity's onPurchasesUpdated later reads and clears.
 */
package com.daltedex.module_pixelpaint.activity;

import com.daltedex.module_pixelpaint.billing.BillingManager;
import com.daltedex.module_pixelpaint.billing.Sku;

import java.util.HashMap;
import java.util.Map;

class SubscribeActivity$2$1 implements BillingManager.PurchaseFlowListener {
    final SubscribeActivity$2 this$1;

    SubscribeActivity$2$1(SubscribeActivity$2 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onPurchaseFlowEnd(int responseCode) {
        if (responseCode != 0) {
            Map<String, String> error = new HashMap<>();
            error.put("sku", Sku.UNLIMITED_01.getSku());
            error.put("error_code", String.valueOf(responseCode));
            error.put("page", "subscribe");
            if (this.this$1.this$0.mBillingManager != null) {
                this.this$1.this$0.mBillingManager.errorToast(responseCode);
            }
            return;
        }
        this.this$1.this$0.mCurrentSku = Sku.UNLIMITED_01.getSku();
    }
}
