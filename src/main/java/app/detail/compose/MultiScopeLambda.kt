package app.detail.compose

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.ads2.WebAppBridge
import app.home.ViewModelWebClient
import app.my.ListContentType
import com.telvomex.page.home.WebViewModel

/**
 * Mode 0 — LazyRow content: one chapter chip per [EpisodeGroup]; `extra` holds the selected index.
 *
 * Mode 1 — WebView factory: returns the WebView kept in [WebViewModel], creating and
 *   configuring it with the `AndroidBridge` interface on first use.
 *
 * Mode 2 — LazyColumn content: one [ItemContent] row per list item, bound to a Context.
 */
internal class MultiScopeLambda(
    private val mode: Int,
    private val source: Any?,
    private val extra: Any?,
) : Function1<Any?, Any?> {

    /**
     * The casts below assume the caller pairs each mode with matching source, extra and argument
     * types. A mismatch throws ClassCastException only when invoked, not at construction.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (mode) {
        // ── chapter chips ──────────────────────────────────────────────
        0 -> {
            val chapters = source as List<EpisodeGroup>
            val selectedEpisode = extra as MutableState<Int>
            with(p1 as LazyListScope) {
                items(count = chapters.size) { index: Int ->
                    ChapterChipItem(chapters, selectedEpisode).run { Item(index) }
                }
            }
            Unit
        }
        // ── WebView factory ────────────────────────────────────────────
        1 -> {
            val model = source as WebViewModel
            val activity = extra as ComponentActivity
            val context = p1 as Context

            // The WebView is kept in the model so it outlives this factory call. It is built and
            // loaded only once, and later calls return the same instance with its page state.
            var view = model.webView
            if (view == null) {
                view = WebView(context).apply {
                    settings.apply {
                        javaScriptEnabled = true
                        domStorageEnabled = true
                        allowFileAccess = true
                        allowContentAccess = true
                        loadWithOverviewMode = true
                        useWideViewPort = true
                        mediaPlaybackRequiresUserGesture = false
                        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                        allowUniversalAccessFromFileURLs = false
                        allowFileAccessFromFileURLs = false
                    }
                    // Inject Android bridge so the WebView can call back to native
                    addJavascriptInterface(WebAppBridge(activity), "AndroidBridge")
                    webViewClient = ViewModelWebClient(model)
                    loadUrl("file:///android_asset/www/index.html")
                }
                // Stored only after the bridge, client and URL are set, so the model never holds a
                // half-configured view.
                model.webView = view
            }
            view
        }
        else -> {
            // LazyColumn rows built from the list and the hosting Context
            val items = source as List<*>
            val context = extra as Context
            val scope = p1 as LazyListScope

            // A null key means items are identified by position, so inserting into the list shifts
            // item identity.
            scope.items(
                count = items.size,
                key = null,
                contentType = IndexedItemLambda(items, 4, ListContentType.contextColumn),
            ) { index: Int ->
                ItemContent(context, 3, items).run { Item(index) }
            }
            // Returns Unit because the lazy-list builder's result is unused.
            Unit
        }
    }
}
