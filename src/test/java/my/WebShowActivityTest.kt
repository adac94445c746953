/*
 * Builds WebShowActivity without extras and checks that the WebView in its view tree was asked to
 * load the terms page.
 */
package my

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.telvomex.page.my.WebShowActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebShowActivityTest {
    @Test
    fun holdsAWebViewOnTheTermsPage() {
        val activity = Robolectric.buildActivity(WebShowActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = findWebView(activity.window.decorView)!!
        assertEquals("https://site.example/terms.html", shadowOf(webView).lastLoadedUrl)
    }

    /**
     * Depth-first search over the view tree returning the first WebView, or null when there is
     * none.
     */
    private fun findWebView(v: View): WebView? = when (v) {
        is WebView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findWebView(v.getChildAt(it)) }
        else -> null
    }
}
