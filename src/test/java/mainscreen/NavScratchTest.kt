package mainscreen

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.telvomex.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.ComposeTestUtil
import testutil.TestBackend

@RunWith(RobolectricTestRunner::class)
class NavScratchTest {
    @Test
    fun mine() {
        TestBackend.url()
        val a = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("targetRoute", "page_mine")).setup().get()
        println("SCRATCH setup mine done")
        ComposeTestUtil.idle()
        println("SCRATCH mine texts " + ComposeTestUtil.composedTexts(a))
        shadowOf(Looper.getMainLooper()).idle()
        println("SCRATCH mine idle ok")
    }
    @Test
    fun home() {
        TestBackend.url()
        val a = Robolectric.buildActivity(MainActivity::class.java, Intent()).setup().get()
        ComposeTestUtil.idle()
        println("SCRATCH home texts " + ComposeTestUtil.composedTexts(a))
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val w = find(a.window.decorView)!!
        shadowOf(w).performSuccessfulPageLoadClientCallbacks()
        ComposeTestUtil.idle()
        shadowOf(Looper.getMainLooper()).idle()
        println("SCRATCH home idle ok")
    }
}
