/*
 * Starts MainActivity on page_mine and checks that the tab shows the user id. The recently viewed
 * row must start MyListDetails with its title in the msg extra. The terms link must open
 * AppConstants.TERMS_URL as an ACTION_VIEW intent.
 */
package my

import android.content.Intent
import android.os.Looper
import app.my.AppConstants
import com.telvomex.MainActivity
import com.telvomex.page.my.MyListDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.ComposeTestUtil
import testutil.TestBackend

@RunWith(RobolectricTestRunner::class)
class MyTabTest {
    @Test
    fun myTabRowsOpenTheirPagesAndTheTermsLinkOpensTheTermsUrl() {
        TestBackend.url()
        val intent = Intent().putExtra("targetRoute", "page_mine")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Idling the main looper lets the tab's first load finish before its texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ComposeTestUtil.composedTexts(activity).contains("ID:1231"))

        ComposeTestUtil.click(activity, "最近观看")
        val rows = shadowOf(activity).nextStartedActivity
        assertEquals(MyListDetails::class.java.name, rows.component?.className)
        assertEquals("最近观看", rows.getStringExtra("msg"))

        ComposeTestUtil.click(activity, "用户协议")
        val terms = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, terms.action)
        assertEquals(AppConstants.TERMS_URL, terms.dataString)
    }
}
