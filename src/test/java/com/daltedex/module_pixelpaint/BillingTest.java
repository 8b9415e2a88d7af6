/*
 * Drives the subscription flow end to end under Robolectric. BillingClientStandIn holds the
 * store's setup answer, product details and purchases, and BillingStatus holds the purchases the
 * app knows. Both are static, so each test empties them first. Most tests reach the offer screen
 * the way a new install does: home records an intent for SubscribeActivity, and the test builds
 * that screen from it. The tests then check the toasts, the VIP flag in Settings, the price text
 * and which screen starts next.
 */
package com.daltedex.module_pixelpaint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClientStandIn;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.daltedex.module_pixelpaint.activity.DrawActivity;
import com.daltedex.module_pixelpaint.activity.MainActivity;
import com.daltedex.module_pixelpaint.activity.SubscribeActivity;
import com.daltedex.module_pixelpaint.activity.WelcomeActivity;
import com.daltedex.module_pixelpaint.activity_assist.GamePropsCountHelper;
import com.daltedex.module_pixelpaint.billing.BillingStatus;
import com.daltedex.module_pixelpaint.billing.Sku;
import com.daltedex.module_pixelpaint.common.Settings;
import com.daltedex.module_pixelpaint.data.ImageDataHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BillingTest extends AppTestBase {
    /**
     * Product id of the weekly plan. Purchases and details that use it count as this app's own.
     */
    private static final String WEEK = Sku.UNLIMITED_01.getSku();

    @Before
    public void emptyStore() {
        BillingClientStandIn.reset();
        BillingStatus.get().updatePurchase(new ArrayList<>());
    }

    /** Home on a new install (guide flag still set) starts the offer screen; builds that screen and returns it. */
    private SubscribeActivity openOfferFromHome() {
        // Robolectric only records the intent from startActivity, so the offer screen has to be
        // built from that intent.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent offer = shadowOf(home).getNextStartedActivity();
        assertEquals(SubscribeActivity.class.getName(), offer.getComponent().getClassName());
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class, offer).setup().get();
        // Runs the tasks posted to the main looper during setup, so the screen's scheduled work is
        // done before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String nextStarted(Activity activity) {
        // getNextStartedActivity consumes the intent, so each call sees the next started screen,
        // or null when there is none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String offerText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.sub_button_text_2)).getText().toString();
    }

    @Test
    public void offerOpensFromHomeOnceAndGoStraightLeadsHome() {
        SubscribeActivity offer = openOfferFromHome();
        // Opening the offer clears the guide flag. That is why the second home later in this test
        // starts nothing.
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
        // With the store in its reset state the purchase ends without payment, so the screen shows
        // billing_canceled and stays open.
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
        // The store reports a purchase while the offer is open. Idling delivers it, the user
        // becomes VIP, and the offer leads home.
        BillingClientStandIn.addPurchase("subs", new Purchase(WEEK));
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
        // Setup fails before any query, so the weekly details added next are never read and the
        // button keeps the default sub_text.
        BillingClientStandIn.setSetupResponse(BillingClientStandIn.BILLING_UNAVAILABLE);
        BillingClientStandIn.addSkuDetails(new SkuDetails(WEEK, "subs", "$1.99", "P1W"));
        SubscribeActivity offer = openOfferFromHome();
        assertEquals(offer.getString(R.string.sub_text), offerText(offer));
        offer.findViewById(R.id.get_started).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(offer.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        // Purchases owned are not learned either while the store is unreachable.
        BillingClientStandIn.addPurchase("subs", new Purchase(WEEK));
        BillingStatus.get().updatePurchase(new ArrayList<>());
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Settings.isUnlimitedUser());
    }

    @Test
    public void foreignSkuDoesNotMakeVip() {
        SubscribeActivity offer = openOfferFromHome();
        // This product id is not one of the app's plans, so the purchase grants nothing and the
        // offer stays open.
        BillingClientStandIn.addPurchase("subs", new Purchase("com.other.app_sub"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Settings.isUnlimitedUser());
        assertFalse(offer.isFinishing());
        assertNull(nextStarted(offer));
    }

    @Test
    public void weeklyPriceShowsFromStoreDetails() {
        // With only the monthly plan known, the text stays default. Once the weekly details exist,
        // a freshly built offer puts the weekly price into its sentence.
        BillingClientStandIn.addSkuDetails(new SkuDetails(Sku.UNLIMITED_02.getSku(), "subs", "$5.99", "P1M"));
        SubscribeActivity noWeek = openOfferFromHome();
        assertEquals(noWeek.getString(R.string.sub_text), offerText(noWeek));
        BillingClientStandIn.addSkuDetails(new SkuDetails(WEEK, "subs", "$1.99", "P1W"));
        SubscribeActivity offer = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Only $1.99/week,you can be VIP.", offerText(offer));
    }

    @Test
    public void plansDialogOnALaterStartShowsPricesAndBuys() {
        BillingClientStandIn.addSkuDetails(new SkuDetails(WEEK, "subs", "$2.49", "P1W"));
        BillingClientStandIn.addSkuDetails(new SkuDetails(Sku.UNLIMITED_02.getSku(), "subs", "$6.99", "P1M"));
        BillingClientStandIn.addSkuDetails(new SkuDetails(Sku.UNLIMITED_03.getSku(), "subs", "$39.99", "P1Y"));
        // A painting screen opened without the offer screen learns the plans' details itself.
        ImageDataHelper.get();
        // DrawActivity.startActivity records an intent on the application, and the test builds the
        // painting screen from that intent.
        DrawActivity.startActivity(RuntimeEnvironment.getApplication(), "c0079");
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The yearly price in BillingStatus shows that the painting screen fetched the plan
        // details itself.
        assertEquals("$39.99", BillingStatus.get().getSkuDetail(Sku.UNLIMITED_03.getSku(), "subs").getPrice());
        // With no bombs left, the bomb tap opens the dialog that offers the subscription. Its
        // subscribe area then opens the plans dialog.
        GamePropsCountHelper.getInstance().savePropStorage(GamePropsCountHelper.PROP_BOMB, 0);
        draw.refreshToolView();
        draw.findViewById(R.id.btn_bomb).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.subscribe_layout).performClick();
        Dialog plans = ShadowDialog.getLatestDialog();
        assertEquals("$2.49", ((TextView) plans.findViewById(R.id.week_price)).getText().toString());
        // Buying the weekly plan against the reset store ends like the offer-screen purchase, with
        // a billing_canceled toast.
        plans.findViewById(R.id.sub_week_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(draw.getString(R.string.billing_canceled), ShadowToast.getTextOfLatestToast());
    }
}
