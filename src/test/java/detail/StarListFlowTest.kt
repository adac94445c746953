/*
 * Follows one drama from its detail screen onto the main screen's star tab. MainActivity first
 * opens on page_star, and the test checks that drama 103 is absent. The test then stars it on its
 * detail and presses back. MainActivity is rebuilt from the exact intent the detail screen
 * started. The star list must now show the drama, and its card must open detail 103.
 */
package detail

import testutil.waitFor

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.telvomex.MainActivity
import com.telvomex.dao.DramaDetailUiState
import com.telvomex.dao.DramaDetailViewModel
import com.telvomex.page.details.DramaDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.ComposeTestUtil
import testutil.TestBackend

@RunWith(RobolectricTestRunner::class)
class StarListFlowTest {
    @Test
    fun aDramaStarredOnItsDetailIsListedOnTheStarTabAndItsCardOpensIt() {
        TestBackend.url()
        val starTab = Intent().putExtra("targetRoute", "page_star")
        val before = Robolectric.buildActivity(MainActivity::class.java, starTab).setup().get()
        // Either prefix means the list has finished loading, empty or not, so the absence check
        // below does not race the load.
        waitFor(before) { ComposeTestUtil.composedTexts(before).any { it.startsWith("还没有追的剧") || it.startsWith("共") } }
        assertFalse(ComposeTestUtil.composedTexts(before).contains("王府夜话"))

        val detail = Robolectric.buildActivity(DramaDetailActivity::class.java, Intent().putExtra("skitsId", 103)).setup().get()
        waitFor(detail) { ComposeTestUtil.composedTexts(detail).contains("王府夜话") }
        ComposeTestUtil.click(detail, "收藏")
        val viewModel = ViewModelProvider(detail)[DramaDetailViewModel::class.java]
        waitFor(detail) { (viewModel.uiState.value as DramaDetailUiState.Success).detail.drama.star == 1 }
        shadowOf(detail).nextStartedActivity // the drama's weLink, which the same button opens
        ComposeTestUtil.click(detail, "返回")
        // Back starts MainActivity explicitly and finishes the detail screen. That same intent is
        // what the next MainActivity is built from.
        val back = shadowOf(detail).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component?.className)
        assertTrue(detail.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, back).setup().get()
        waitFor(main) { ComposeTestUtil.composedTexts(main).contains("王府夜话") }
        ComposeTestUtil.assertOpensDetail(main, "王府夜话", 103)
    }
}
