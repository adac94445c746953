package detail

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.telvomex.dao.DramaDetailViewModel
import com.telvomex.page.details.DramaDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.ComposeTestUtil
import testutil.TestBackend

@RunWith(RobolectricTestRunner::class)
class DramaDetailActivityTest {
    private fun open(skitsId: Int): DramaDetailActivity {
        TestBackend.url()
        val intent = Intent().putExtra("skitsId", skitsId)
        return Robolectric.buildActivity(DramaDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheDramaItsEpisodesAndRecommendationsAndOpensThem() {
        val activity = open(101)
        waitFor { ComposeTestUtil.composedTexts(activity).contains("重返十八岁") }
        assertTrue(ComposeTestUtil.composedTexts(activity).contains("山海小镇"))

        ComposeTestUtil.click(activity, "选集")
        assertTrue(ComposeTestUtil.composedTexts(activity).contains("1-30"))
        ComposeTestUtil.click(activity, "第2集")
        val watch = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, watch.action)
        assertTrue(watch.dataString!!.endsWith("watch?id=101"))

        ComposeTestUtil.click(activity, "山海小镇")
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(DramaDetailActivity::class.java.name, detail.component?.className)
        assertEquals(102, detail.getIntExtra("skitsId", 0))
    }

    @Test
    fun unknownIdShowsTheErrorAndRetryLoadsAgain() {
        val activity = open(999)
        waitFor { ComposeTestUtil.composedTexts(activity).contains("短剧不存在（id=999）") }
        val viewModel = ViewModelProvider(activity)[DramaDetailViewModel::class.java]
        val firstError = viewModel.uiState.value

        ComposeTestUtil.click(activity, "重试")
        waitFor { viewModel.uiState.value !== firstError && ComposeTestUtil.composedTexts(activity).contains("加载失败") }
        assertNotSame(firstError, viewModel.uiState.value)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }
}
