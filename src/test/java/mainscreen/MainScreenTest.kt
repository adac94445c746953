/*
 * Exercises MainActivity's three-tab shell: the bottom bar, the WebView home page with its loading
 * cover, the JavaScript bridge into drama details, and a home page rebuilt after a configuration
 * change. Every test goes through startOnHome, which pauses the Choreographer, builds the activity
 * into the shared controller, and fires the page-finished callback so the cover goes away.
 * closeTheMainScreen then tears that controller down, so it depends on startOnHome having run.
 * waitFor polls on wall-clock time while idling Compose, because tab switches and recreation
 * settle asynchronously.
 */
package mainscreen

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.ads.WebAppBridge
import com.telvomex.MainActivity
import com.telvomex.page.details.DramaDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import testutil.ComposeTestUtil
import testutil.TestBackend

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Assigned in startOnHome. The recreation test reads the rebuilt activity back through
     * controller.get().
     */
    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun closeTheMainScreen() {
        // disposes the screen's composition, so Compose's frame dispatcher is not left waiting on this test's looper
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theBottomBarSwitchesBetweenTheThreeTabs() {
        TestBackend.url()
        val activity = startOnHome()
        assertTrue(ComposeTestUtil.composedTexts(activity).containsAll(listOf("追剧", "首页", "我的")))
        assertEquals("file:///android_asset/www/index.html", shadowOf(homeWebView(activity)).lastLoadedUrl)

        ComposeTestUtil.click(activity, "追剧")
        waitFor { ComposeTestUtil.composedTexts(activity).any { it.startsWith("还没有追的剧") || it.startsWith("共") } }
        // Leaving the home tab removes its WebView from the view tree rather than just hiding it.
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

        // A numeric id starts DramaDetailActivity with that value in skitsId. A non-numeric one
        // starts nothing, so nextStartedActivity is null.
        bridge.StartDetailActivity("102")
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(DramaDetailActivity::class.java.name, opened.component?.className)
        assertEquals(102, opened.getIntExtra("skitsId", 0))

        bridge.StartDetailActivity("abc")
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aRecreatedMainScreenBuildsItsOwnHomePage() {
        TestBackend.url()
        val first = startOnHome()
        // Switching to landscape recreates the activity, and visible() attaches the new window so
        // its home WebView can be searched.
        controller.configurationChange(Configuration(first.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }).visible()
        waitFor { homeWebView(controller.get()) != null }
        // The WebView must be created with the new activity as its context, not carried over from
        // the destroyed one.
        assertSame(controller.get(), homeWebView(controller.get())!!.context)
    }

    /** Starts the main screen on home; Robolectric's WebView loads no page, so the test reports it loaded, as the engine would. */
    private fun startOnHome(): Activity {
        // Frames wait for the clock: the cover's spinner runs until the page has loaded, which idle() would never see end.
        ShadowChoreographer.setPaused(true)
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent()).setup()
        val activity = controller.get()
        ComposeTestUtil.idle()
        assertTrue(coverShown(activity))
        val web = homeWebView(activity)!!
        // Robolectric's WebView never reports a load by itself. The client's onPageFinished is
        // therefore called by hand with the URL the view was asked to load, and that is what lifts
        // the cover.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        ComposeTestUtil.idle()
        assertFalse(coverShown(activity))
        return activity
    }

    /** The loading cover is the only progress indicator on the main screen. */
    private fun coverShown(activity: Activity): Boolean {
        // Walks the unmerged semantics tree recursively and reports whether any node carries
        // ProgressBarRangeInfo.
        fun has(n: SemanticsNode): Boolean = n.config.contains(SemanticsProperties.ProgressBarRangeInfo) || n.children.any(::has)
        // The decor view is not itself a Compose root, so the first ViewRootForTest is found by a
        // depth-first walk of its children.
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        return has(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun homeWebView(activity: Activity): WebView? {
        // Depth-first search returning the first WebView, or null when the current tab shows none.
        fun find(v: View): WebView? = v as? WebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(activity.window.decorView)
    }

    private fun waitFor(condition: () -> Boolean) {
        // Allows up to 5 s of wall time, idling Compose and sleeping 50 ms between checks. The
        // final assertTrue evaluates the condition once more, so a timeout fails on the current
        // state.
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            ComposeTestUtil.idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }
}
