/*
 * Drives the drama detail screen through its Compose UI: loading a drama by skitsId, playing and
 * picking episodes, sharing, starring, and the error and retry path. Each test builds the activity
 * with open and then polls the composed texts with waitFor until the asynchronous load shows. It
 * then asserts on the intents the screen starts. Two tests run under NATIVE graphics and draw the
 * decor view into a bitmap, so they measure real colours and inked pixels instead of semantics.
 */
package detail

import testutil.waitFor

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.lifecycle.ViewModelProvider
import com.telvomex.dao.DramaDetailUiState
import com.telvomex.dao.DramaDetailViewModel
import com.telvomex.page.details.DramaDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import testutil.ComposeTestUtil
import testutil.TestBackend

@RunWith(RobolectricTestRunner::class)
class DramaDetailActivityTest {
    /**
     * Calls TestBackend.url() before the activity is built, so it precedes the screen's first
     * load. The drama id goes in the skitsId extra.
     */
    private fun open(skitsId: Int): DramaDetailActivity {
        TestBackend.url()
        val intent = Intent().putExtra("skitsId", skitsId)
        return Robolectric.buildActivity(DramaDetailActivity::class.java, intent).setup().get()
    }

    private fun shows(activity: DramaDetailActivity, text: String) =
        waitFor(activity) { ComposeTestUtil.composedTexts(activity).contains(text) }

    @Test
    fun showsTheDramaItsEpisodesAndRecommendationsAndOpensThem() {
        val activity = open(101)
        shows(activity, "重返十八岁")
        shows(activity, "山海小镇")
        ComposeTestUtil.click(activity, "立即播放")
        // Both play and an episode open a link ending in watch?id=101. The id is the drama's, so
        // the second episode produces the same suffix as play.
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith("watch?id=101"))

        ComposeTestUtil.click(activity, "选集")
        shows(activity, "1-30")
        ComposeTestUtil.click(activity, "第2集")
        val watch = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, watch.action)
        assertTrue(watch.dataString!!.endsWith("watch?id=101"))

        ComposeTestUtil.assertOpensDetail(activity, "山海小镇", 102)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSelectedGroupChipsLabelStandsOutFromTheChip() {
        val activity = open(101)
        shows(activity, "重返十八岁")
        ComposeTestUtil.click(activity, "选集")
        shows(activity, "1-30")
        val label = ComposeTestUtil.bounds(activity, "1-30")
        val picture = screen(activity)
        // The chip colour is sampled 4 px left of the label's text bounds, at mid-height, where
        // only the chip itself should be drawn.
        val chip = Color.luminance(picture.getPixel(label.left - 4, label.centerY()))
        val ink = (label.left until label.right).maxOf { x -> Color.luminance(picture.getPixel(x, label.centerY())) }
        // Ink is the brightest pixel on the label's middle row. The ratio (ink + 0.05) / (chip +
        // 0.05) needs the label to be lighter than its chip. For example, ink 0.95 on a chip of
        // 0.25 gives 1.0 / 0.3 ≈ 3.33, which passes.
        assertTrue("contrast of the label on its chip", (ink + 0.05f) / (chip + 0.05f) >= 3f)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun starringFillsTheStarIcon() {
        val activity = open(101)
        shows(activity, "重返十八岁")
        // The outline's ink count is taken before the click so the filled icon can be compared on
        // the same bounds.
        val outlineInk = inkedPixels(activity, "收藏")
        ComposeTestUtil.click(activity, "收藏")
        val viewModel = ViewModelProvider(activity)[DramaDetailViewModel::class.java]
        // The icon is redrawn only once the ViewModel's Success state reports star == 1, so the
        // comparison cannot catch the outline twice.
        waitFor(activity) { (viewModel.uiState.value as DramaDetailUiState.Success).detail.drama.star == 1 }
        assertTrue("a filled icon inks more than its outline", inkedPixels(activity, "收藏") > outlineInk)
    }

    private fun screen(activity: DramaDetailActivity): Bitmap {
        val root = activity.window.decorView
        // Draws the whole decor view into an ARGB_8888 bitmap of the same size. Under NATIVE
        // graphics mode, these pixels are what the screen really renders.
        return Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    }

    /** The pixels in the bounds of [text]'s node that differ from the colour at its top-left corner. */
    private fun inkedPixels(activity: DramaDetailActivity, text: String): Int {
        val box = ComposeTestUtil.bounds(activity, text)
        val picture = screen(activity)
        val background = picture.getPixel(box.left, box.top)
        // The top-left pixel defines the background. For a 10×10 box in which 30 pixels differ
        // from that corner, the count is 30.
        return (box.left until box.right).sumOf { x -> (box.top until box.bottom).count { y -> picture.getPixel(x, y) != background } }
    }

    @Test
    fun shareStartsAChooserWithTheDramasNameAndLink() {
        val activity = open(101)
        shows(activity, "重返十八岁")
        ComposeTestUtil.click(activity, "分享")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual share intent under EXTRA_INTENT. Its text must be the
        // drama's name, a space, and then the watch link for id 101.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("重返十八岁 ") && text.endsWith("/watch?id=101"))
    }

    @Test
    fun unknownIdShowsTheErrorAndRetryLoadsAgain() {
        val activity = open(999)
        shows(activity, "短剧不存在（id=999）")
        val viewModel = ViewModelProvider(activity)[DramaDetailViewModel::class.java]
        // The first Error instance is kept so the retry is detected by identity, since a second
        // Error with the same message would look unchanged.
        val firstError = viewModel.uiState.value

        ComposeTestUtil.click(activity, "重试")
        // Each load makes a new Error, so a retry that ran leaves another instance behind.
        waitFor(activity) { viewModel.uiState.value !== firstError && ComposeTestUtil.composedTexts(activity).contains("加载失败") }
    }
}
