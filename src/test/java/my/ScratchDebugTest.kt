package my

import android.os.Looper
import com.telvomex.page.SearchActivity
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
        TestBackend.url()
        kotlinx.coroutines.runBlocking { app.base.lazyService.value.getDramaInfo(152286, 101, false) }
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        for (i in 0 until 8) {
            ComposeTestUtil.type(activity, "十八")
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50)
            println("DBG2 " + ComposeTestUtil.composedTexts(activity))
        }
    }
}
