package detail

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.telvomex.dao.DramaDetailViewModel
import com.telvomex.page.details.DramaDetailActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.ComposeTestUtil
import testutil.TestBackend

@RunWith(RobolectricTestRunner::class)
class ScratchDebugTest {
    @Test
    fun debug() {
        println("URL " + TestBackend.url())
        val activity = Robolectric.buildActivity(DramaDetailActivity::class.java, Intent().putExtra("skitsId", 101)).setup().get()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        println("TEXTS " + ComposeTestUtil.composedTexts(activity))
        ComposeTestUtil.click(activity, "选集")
        println("TEXTS2 " + ComposeTestUtil.composedTexts(activity))
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        println("TEXTS3 " + ComposeTestUtil.composedTexts(activity))
        activity.window.decorView.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888)))
        println("TEXTS4 " + ComposeTestUtil.composedTexts(activity))
    }
}
