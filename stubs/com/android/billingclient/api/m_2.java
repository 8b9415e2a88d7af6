// Stand-in for Play Billing 1.x SkuDetailsResponseListener (shortened name `m_2`).
package com.android.billingclient.api;

import java.util.List;

public interface m_2 {
    void onSkuDetailsResponse(int responseCode, List<k> skuDetailsList);
}
