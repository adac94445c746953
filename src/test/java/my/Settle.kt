package my

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric draws no frames, and Compose measures (and so composes lazy-list items) on draw:
 * idle the main looper and run the Compose roots' measure and layout until [condition] holds (5 s).
 */
@OptIn(ExperimentalComposeUiApi::class)
fun waitFor(activity: Activity, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        roots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
        Thread.sleep(50)
    }
    assertTrue(condition())
}

private fun roots(v: View): List<ViewRootForTest> = when (v) {
    is ViewRootForTest -> listOf(v)
    is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
    else -> emptyList()
}
