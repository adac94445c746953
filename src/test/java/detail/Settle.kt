package detail

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Robolectric draws no frames, and Compose lays out (so composes lazy items) on draw: idle and lay out until [condition] holds (5 s). */
@OptIn(ExperimentalComposeUiApi::class)
internal fun settle(activity: Activity?, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        activity?.let { roots(it.window.decorView).forEach { root -> root.measureAndLayoutForTest() } }
        Thread.sleep(50)
    }
    assertTrue(condition())
}

private fun roots(v: View): List<ViewRootForTest> = when (v) {
    is ViewRootForTest -> listOf(v)
    is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
    else -> emptyList()
}
