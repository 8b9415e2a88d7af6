package com.daltedex.module_pixelpaint;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClientStandIn;
import com.android.billingclient.api.h;
import com.android.billingclient.api.k;
import com.daltedex.module_pixelpaint.activity.MainActivity;
import com.daltedex.module_pixelpaint.activity.SubscribeActivity;
import com.daltedex.module_pixelpaint.activity.WelcomeActivity;
import com.daltedex.module_pixelpaint.billing.BillingStatus;
import com.daltedex.module_pixelpaint.billing.Sku;
import com.daltedex.module_pixelpaint.common.Settings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BillingTest extends AppTestBase {
    private static final String WEEK = Sku.UNLIMITED_01.getSku();

    @Before
    public void emptyStore() {
        BillingClientStandIn.reset();
        BillingStatus.get().updatePurchase(new ArrayList<>());
    }

    /** The home screen opens the offer (its guide flag is set), the offer clears the flag and "go straight" returns home. */
    private SubscribeActivity openOfferFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent offer = shadowOf(home).getNextStartedActivity();
        assertEquals(SubscribeActivity.class.getName(), offer.getComponent().getClassName());
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class, offer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String offerText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.sub_button_text_2)).getText().toString();
    }

    @Test
    public void offerOpensFromHomeOnceAndGoStraightLeadsHome() {
        SubscribeActivity offer = openOfferFromHome();
        assertFalse(Settings.isShowSubscribeGuide());
        offer.findViewById(R.id.go_straight).performClick();
        Intent home = shadowOf(offer).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(offer.isFinishing());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertNull(nextStarted(again));
    }

    @Test
    public void purchaseAttemptEndsUnpaidWithErrorToast() {
        SubscribeActivity offer = openOfferFromHome();
        offer.findViewById(R.id.get_started).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(offer.getString(R.string.billing_canceled), ShadowToast.getTextOfLatestToast());
        assertFalse(Settings.isUnlimitedUser());
        assertFalse(offer.isFinishing());
        assertNull(nextStarted(offer));
    }

    @Test
    public void storeReportedPurchaseMakesVip() {
        SubscribeActivity offer = openOfferFromHome();
        BillingClientStandIn.addPurchase("subs", new h(WEEK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Settings.isUnlimitedUser());
        assertEquals(MainActivity.class.getName(), nextStarted(offer));
        assertTrue(offer.isFinishing());
        // A later start learns the owned purchase from the store on the splash screen.
        BillingStatus.get().updatePurchase(new ArrayList<>());
        assertFalse(Settings.isUnlimitedUser());
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Settings.isUnlimitedUser());
    }

    @Test
    public void setupFailureSkipsQueriesAndPurchase() {
        BillingClientStandIn.setSetupResponse(BillingClientStandIn.BILLING_UNAVAILABLE);
        BillingClientStandIn.addSkuDetails(new k(WEEK, "subs", "$1.99", "P1W"));
        SubscribeActivity offer = openOfferFromHome();
        assertEquals(offer.getString(R.string.sub_text), offerText(offer));
        offer.findViewById(R.id.get_started).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(offer.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        // Purchases owned are not learned either while the store is unreachable.
        BillingClientStandIn.addPurchase("subs", new h(WEEK));
        BillingStatus.get().updatePurchase(new ArrayList<>());
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Settings.isUnlimitedUser());
    }

    @Test
    public void foreignSkuDoesNotMakeVip() {
        SubscribeActivity offer = openOfferFromHome();
        BillingClientStandIn.addPurchase("subs", new h("com.other.app_sub"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Settings.isUnlimitedUser());
        assertFalse(offer.isFinishing());
        assertNull(nextStarted(offer));
    }

    @Test
    public void weeklyPriceShowsFromStoreDetails() {
        BillingClientStandIn.addSkuDetails(new k(Sku.UNLIMITED_02.getSku(), "subs", "$5.99", "P1M"));
        SubscribeActivity noWeek = openOfferFromHome();
        assertEquals(noWeek.getString(R.string.sub_text), offerText(noWeek));
        BillingClientStandIn.addSkuDetails(new k(WEEK, "subs", "$1.99", "P1W"));
        SubscribeActivity offer = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Only $1.99/week,you can be VIP.", offerText(offer));
    }
}
