/*
 * Runs app start under Robolectric. It resolves the package's launcher intent and checks that it
 * targets the splash activity, then runs the splash. After letting the main looper's clock move
 * on, it checks that the home activity was started and that the splash finished itself.
 */
package com.daltedex.module_pixelpaint;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.daltedex.module_pixelpaint.activity.MainActivity;
import com.daltedex.module_pixelpaint.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {
    @Test
    public void launcherOpensHomeAfterSplash() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Moves the main looper's clock on by 2.6 s, so any task the splash posted with a delay of
        // up to that long runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Builds the home activity from the captured intent with full setup, so the test also
        // fails if that intent cannot bring up the home screen.
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
