package my

import android.app.Activity
import android.os.Looper
import app.base.lazyService
import com.telvomex.page.SearchActivity
import com.telvomex.page.details.DramaDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.ComposeTestUtil
import testutil.TestBackend

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private lateinit var activity: Activity

    @Before
    fun searchForAWatchedDrama() {
        TestBackend.url()
        runBlocking { lazyService.value.getDramaInfo(152286, 101, false) }
        activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 5000
        while (!ComposeTestUtil.composedTexts(activity).contains("重返十八岁") && System.currentTimeMillis() < end) {
            ComposeTestUtil.type(activity, "十八")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun aMatchOpensTheDramaDetail() {
        ComposeTestUtil.click(activity, "重返十八岁")
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(DramaDetailActivity::class.java.name, detail.component?.className)
        assertEquals(101, detail.getIntExtra("skitsId", 0))
    }

    @Test
    fun anEmptyQueryFindsNothing() {
        assertTrue(ComposeTestUtil.composedTexts(activity).contains("重返十八岁"))
        ComposeTestUtil.type(activity, "")
        assertFalse(ComposeTestUtil.composedTexts(activity).contains("重返十八岁"))
    }
}
