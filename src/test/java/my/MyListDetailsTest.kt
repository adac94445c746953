/*
 * Opens MyListDetails with the page title in its msg extra and checks two of its pages. The
 * recently viewed page is seeded by fetching drama 102 through lazyService. On the FAQ page, an
 * answer appears only after its question is tapped. Each test stores its controller so close can
 * destroy the activity and drain the looper afterwards.
 */
package my

import testutil.waitFor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.base.lazyService
import com.telvomex.page.my.MyListDetails
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testutil.ComposeTestUtil
import testutil.TestBackend

@RunWith(RobolectricTestRunner::class)
class MyListDetailsTest {
    private lateinit var controller: ActivityController<MyListDetails>

    private fun open(title: String): Activity {
        val intent = Intent().putExtra("msg", title)
        controller = Robolectric.buildActivity(MyListDetails::class.java, intent).setup()
        return controller.get()
    }

    /** Compose's main dispatcher outlives the test: let it finish what it posted before the looper is cleared. */
    @After
    fun close() {
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun recentlyViewedListsTheDramasOpenedBeforeAndACardOpensItsDetail() {
        TestBackend.url()
        // Opening a drama's detail is what puts it on the user's watch list.
        runBlocking { lazyService.value.getDramaInfo(152286, 102, false) }
        val activity = open("最近观看")
        waitFor(activity) { ComposeTestUtil.composedTexts(activity).contains("山海小镇") }

        ComposeTestUtil.assertOpensDetail(activity, "山海小镇", 102)
    }

    @Test
    fun faqQuestionOpensToItsAnswer() {
        val activity = open("常见问题")
        shadowOf(Looper.getMainLooper()).idle()
        val answer = "广告收入用于支持免费观看，每次广告之间至少间隔十秒。"
        // The answer is confirmed absent first, so the later wait proves that the tap reveals it,
        // not the initial layout.
        assertFalse(ComposeTestUtil.composedTexts(activity).contains(answer))

        ComposeTestUtil.click(activity, "为什么会出现广告？")
        waitFor(activity) { ComposeTestUtil.composedTexts(activity).contains(answer) }
    }
}
