/*
 * Searches after drama 101 has been fetched through lazyService. The @Before leaves SearchActivity
 * with 十八 typed and the match already shown, so both tests start from a visible hit. One test
 * checks that the hit opens its detail, and the other that an empty query clears it.
 */
package my

import testutil.waitFor

import android.app.Activity
import app.base.lazyService
import com.telvomex.page.SearchActivity
import kotlinx.coroutines.runBlocking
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
        ComposeTestUtil.type(activity, "十八")
        waitFor(activity) { ComposeTestUtil.composedTexts(activity).contains("重返十八岁") }
    }

    @Test
    fun aMatchOpensTheDramaDetail() {
        ComposeTestUtil.assertOpensDetail(activity, "重返十八岁", 101)
    }

    @Test
    fun anEmptyQueryFindsNothing() {
        ComposeTestUtil.type(activity, "")
        // Passes once the match is gone, so an empty query must not keep matching the drama.
        waitFor(activity) { !ComposeTestUtil.composedTexts(activity).contains("重返十八岁") }
    }
}
