package mainscreen

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.ads2.WebAppBridge
import com.telvomex.MainActivity
import com.telvomex.page.details.DramaDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import testutil.ComposeTestUtil
import testutil.TestBackend

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Test
    fun theBottomBarSwitchesBetweenTheThreeTabs() {
        TestBackend.url()
        val activity = startOnHome()
        assertTrue(ComposeTestUtil.composedTexts(activity).containsAll(listOf("追剧", "首页", "我的")))
        assertEquals("file:///android_asset/www/index.html", shadowOf(homeWebView(activity)).lastLoadedUrl)

        ComposeTestUtil.click(activity, "追剧")
        waitFor { ComposeTestUtil.composedTexts(activity).any { it.startsWith("还没有追的剧") || it.startsWith("共") } }
        assertNull(homeWebView(activity))

        ComposeTestUtil.click(activity, "我的")
        waitFor { ComposeTestUtil.composedTexts(activity).contains("ID:1231") }

        ComposeTestUtil.click(activity, "首页")
        waitFor { homeWebView(activity) != null }
    }

    @Test
    fun theHomePageBridgeOpensTheDramaDetailAndIgnoresANonNumericId() {
        TestBackend.url()
        val activity = startOnHome()
        val bridge = shadowOf(homeWebView(activity)).getJavascriptInterface("AndroidBridge") as WebAppBridge

        bridge.StartDetailActivity("102")
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(DramaDetailActivity::class.java.name, opened.component?.className)
        assertEquals(102, opened.getIntExtra("skitsId", 0))

        bridge.StartDetailActivity("abc")
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** Starts the main screen; Robolectric's WebView loads no page, so the test does the engine's part and finishes it. */
    private fun startOnHome(): Activity {
        // Frames wait for the clock: the cover's spinner runs until the page has loaded, which idle() would never see end.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent()).setup().get()
        ComposeTestUtil.idle()
        shadowOf(homeWebView(activity)).performSuccessfulPageLoadClientCallbacks()
        ComposeTestUtil.idle()
        return activity
    }

    private fun homeWebView(activity: Activity): WebView? {
        fun find(v: View): WebView? = v as? WebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(activity.window.decorView)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            ComposeTestUtil.idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }
}
