/*
 * Robolectric tests of SplashActivity's two exits. With TTAdSdk.StandIn.failLoads off, an ad's
 * view appears and the main screen opens after the ad's countdown; with it on, a timed fallback
 * opens the main screen instead. Frames are paused before each test and the activity is destroyed
 * after it, so every test must assign controller for that teardown. Both paths must start
 * MainActivity exactly once and finish the splash.
 */
package splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telvomex.MainActivity;
import com.telvomex.page.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;

import testutil.ComposeTestUtil;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void framesWaitForTheClock() {
        // the splash's progress indicator animates without end; frames must not move the clock themselves
        ShadowChoreographer.setPaused(true);
    }

    private ActivityController<SplashActivity> controller;

    @After
    public void closeTheSplash() {
        // The switch is static, so it is reset here for the next test in the same JVM.
        TTAdSdk.StandIn.failLoads = false;
        // ends the progress indicator's animation, which would otherwise leave Compose's dispatcher
        // waiting on a frame of this test's looper
        controller.pause().stop().destroy();
        // This runs the tasks that the teardown posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashAdShowsInTheContainerThenTheMainScreenOpensOnce() {
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        View ad = null;
        // This polls for the ad's label for at most 50 steps of 20 ms, which is 1 s of looper
        // time.
        for (int i = 0; i < 50 && ad == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            ad = findAd(splash.getWindow().getDecorView());
        }
        // The loading texts are Compose text, so they are found through the semantics tree rather
        // than as TextViews.
        assertTrue(ComposeTestUtil.composedTexts(splash).containsAll(List.of("精彩短剧，正在加载", "请稍候…")));
        assertTrue("the splash ad's view is in the container", ad != null);
        // While the ad shows, no activity has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());

        passSeconds(8); // the ad closes after its countdown
        assertMainScreenOpenedOnce(splash);
    }

    @Test
    public void whenTheSplashAdFailsTheFallbackOpensTheMainScreenOnce() {
        TTAdSdk.StandIn.failLoads = true;
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();

        passSeconds(8); // past the 6 s fallback
        // After a failed load, no view carries the ad's label.
        assertNull(findAd(splash.getWindow().getDecorView()));
        assertMainScreenOpenedOnce(splash);
    }

    private static void passSeconds(int seconds) {
        // Each step is 100 ms of looper time, so 8 seconds are 80 steps.
        for (int i = 0; i < seconds * 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void assertMainScreenOpenedOnce(SplashActivity splash) {
        // The first call takes the recorded intent and the second must find none, which proves a
        // single start. With no start at all, next is null and the test fails at getComponent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    private static View findAd(View v) {
        // contentEquals compares against any CharSequence the TextView holds, such as a spanned
        // one; the label must match exactly, not as a substring.
        if (v instanceof TextView && "广告".contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findAd(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
