/*
 * Runs App.onCreate twice in one Robolectric process. The first start must create a user id, store
 * it under user_id in app_prefs, and expose it through the companion. After the in-memory id is
 * cleared, the second start must read the same stored value back, and the ad SDK must report a
 * successful start.
 */
package com.telvomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void keepsTheUserIdAcrossStartsAndStartsTheAdSdk() {
        App app = (App) RuntimeEnvironment.getApplication();
        // a first start: this test's preferences are new, and no id is held from an earlier test
        App.Companion.setUserId(null);
        app.onCreate();
        String stored = app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString("user_id", null);
        assertNotNull(stored);
        assertEquals(stored, App.Companion.getUserId());
        // The ad SDK's start completes through the main looper, so isInitSuccess is only checked
        // after idling it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TTAdSdk.isInitSuccess());

        // a second start of the process: nothing in memory, the stored id is read back
        App.Companion.setUserId(null);
        app.onCreate();
        assertEquals(stored, App.Companion.getUserId());
    }
}
