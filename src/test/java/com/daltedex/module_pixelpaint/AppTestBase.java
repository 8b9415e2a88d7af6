package com.daltedex.module_pixelpaint;

import com.android.billingclient.api.BillingClientStandIn;
import com.daltedex.ads.platform.AdPlatform;
import com.daltedex.module_pixelpaint.billing.BillingStatus;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

/**
 * The host's part for every test: Robolectric's MediaPlayer must be told how long each media file
 * plays. An hour, so that looping music never reaches its end in a test (Robolectric's replay spins).
 * Every test also starts with the stand-in store and ad platform as a new install finds them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Before
    public void prepareHost() {
        // One hour is 3,600,000 ms; the second argument is a preparation delay of zero.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // Store, purchases and ad outcome are process-wide, so without these resets one test's
        // state would leak into the next.
        BillingClientStandIn.reset();
        BillingStatus.get().updatePurchase(new ArrayList<>());
        AdPlatform.setVideoFails(false);
    }
}
