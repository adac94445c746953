/*
 * Checks the interstitial manager's show-and-cooldown cycle under Robolectric's paused main
 * looper. The test resets the manager's shared static fields, then lets the ad SDK's start
 * callback preload an ad. It opens that ad once, and then again two seconds later. The first open
 * must stamp the show time and swap in a fresh preloaded ad. The second open, still inside the
 * cooldown, must leave both the timestamp and the held ad untouched.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ads.InterstitialAdManager;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    @Before
    public void freshManager() {
        // the manager is a process-wide object; other tests in this JVM may have used it
        InterstitialAdManager.fullScreenAd = null;
        InterstitialAdManager.isLoading = false;
        InterstitialAdManager.lastShowTs = 0L;
    }

    @Test
    public void openShowsThePreloadedAdOnceAndNoneInsideTheCooldown() {
        // App.onCreate started the ad SDK; its success (AppInitCallback) preloads an ad. The clock
        // is moved past the first 10 s so that the cooldown counts from the show alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        TTFullScreenVideoAd preloaded = InterstitialAdManager.fullScreenAd;
        assertNotNull(preloaded);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        InterstitialAdManager.INSTANCE.open(activity);
        shadowOf(Looper.getMainLooper()).idle();
        long shownAt = InterstitialAdManager.lastShowTs;
        // idle() runs the posted show without moving the shadow clock, so the stamp must equal
        // elapsedRealtime read right afterwards.
        assertEquals(SystemClock.elapsedRealtime(), shownAt);
        TTFullScreenVideoAd next = InterstitialAdManager.fullScreenAd;
        assertNotNull(next);
        assertNotSame(preloaded, next);

        // Two seconds is still inside the cooldown, so this open must change neither the timestamp
        // nor the preloaded ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        InterstitialAdManager.INSTANCE.open(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shownAt, InterstitialAdManager.lastShowTs);
        assertSame(next, InterstitialAdManager.fullScreenAd);
    }
}
