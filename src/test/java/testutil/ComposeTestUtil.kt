/*
 * Reads and drives Compose UI in Robolectric tests through the semantics tree, instead of a
 * Compose test rule. roots collects the Compose host views, the ViewRootForTest instances, under
 * an activity's decor view. layout measures and lays them out as a frame would, and composedTexts,
 * find, click and type walk each host's unmerged semantics tree. Actions run by invoking the
 * node's semantics action directly and are followed by idle, which advances the main looper by 500
 * ms. waitFor repeats looper idling and layout until its condition holds.
 */
package testutil

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.telvomex.page.details.DramaDetailActivity

/**
 * Robolectric draws no frames, and Compose measures (and so composes lazy-list items) on draw:
 * idle the main looper and run the Compose roots' measure and layout until [condition] holds (5 s).
 */
fun waitFor(activity: Activity?, condition: () -> Boolean) {
    // The deadline is wall-clock time, unlike NovelTestSupport.waitFor, which counts looper steps.
    val end = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < end) {
        // idle runs only tasks that are already due and does not move the clock, so this loop
        // never reaches a delayed task.
        shadowOf(Looper.getMainLooper()).idle()
        // With a null activity, the loop only idles the looper.
        activity?.let { ComposeTestUtil.layout(it) }
        Thread.sleep(50)
    }
    // The condition is evaluated once more for the assertion.
    assertTrue(condition())
}

/** Without androidx.compose.ui:ui-test-junit4 (not served here): read and act on the semantics tree. */
object ComposeTestUtil {
    /** Measures and lays out the Compose roots, as a frame would. */
    @OptIn(ExperimentalComposeUiApi::class)
    @JvmStatic
    fun layout(activity: Activity) = roots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }

    @JvmStatic
    fun composedTexts(activity: Activity): List<String> {
        // Laying out first puts lazily composed items into the tree.
        layout(activity)
        val out = mutableListOf<String>()
        fun walk(n: SemanticsNode) {
            // Text is a list, so one node can add several strings. The unmerged tree gives each
            // node's own strings in depth-first order, with duplicates kept.
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out += it }
            n.children.forEach(::walk)
        }
        roots(activity.window.decorView).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    /** Clicks the nearest clickable node at or above the first node whose text or description contains [text]. */
    @JvmStatic
    fun click(activity: Activity, text: String) {
        // The error lists every composed text, to show what was on screen.
        var node = find(activity, text) ?: error("no node with '$text' in ${composedTexts(activity)}")
        // For example, a text inside a clickable row clicks the row; reaching the root with no
        // OnClick fails with an error.
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("'$text' is not clickable")
        // action is nullable in the semantics API, so !! fails on an action without a body; the
        // Boolean the action returns is ignored.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The window bounds of the first node whose text or description contains [text]. */
    @JvmStatic
    fun bounds(activity: Activity, text: String): android.graphics.Rect =
        find(activity, text)!!.boundsInWindow.toAndroidRect()

    /** Taps [text] and checks that it opened the drama detail of [skitsId]. */
    @JvmStatic
    fun assertOpensDetail(activity: Activity, text: String, skitsId: Int) {
        click(activity, text)
        // The click must have started the detail screen; nextStartedActivity takes its recorded
        // intent.
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(DramaDetailActivity::class.java.name, detail.component?.className)
        // A missing skitsId extra reads as 0.
        assertEquals(skitsId, detail.getIntExtra("skitsId", 0))
    }

    /** Types [value] into the first editable field. */
    @JvmStatic
    fun type(activity: Activity, value: String) {
        // The search is depth first and returns the first node offering SetText, taking roots in
        // view order.
        fun first(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsActions.SetText) != null) n else n.children.firstNotNullOfOrNull(::first)
        val field = roots(activity.window.decorView).firstNotNullOfOrNull { first(it.semanticsOwner.unmergedRootSemanticsNode) }
            ?: error("no text field")
        // SetText replaces the field's whole text rather than appending to it.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    /**
     * This moves the main looper's clock by 500 ms and runs every task due within that span.
     */
    @JvmStatic
    fun idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }

    private fun find(activity: Activity, text: String): SemanticsNode? {
        // The match is a substring of Text or ContentDescription; EditableText is not searched,
        // unlike in composedTexts.
        fun matches(n: SemanticsNode) =
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.contains(text) } == true ||
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { it.contains(text) } == true
        fun walk(n: SemanticsNode): SemanticsNode? = if (matches(n)) n else n.children.firstNotNullOfOrNull(::walk)
        return roots(activity.window.decorView).firstNotNullOfOrNull { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /**
     * The walk stops at the first ViewRootForTest on each branch, so views inside a Compose host
     * are not searched for further hosts.
     */
    private fun roots(v: View): List<ViewRootForTest> {
        if (v is ViewRootForTest) return listOf(v)
        if (v is ViewGroup) return (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        return emptyList()
    }
}
