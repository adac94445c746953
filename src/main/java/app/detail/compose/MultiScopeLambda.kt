package app.detail.compose

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.ads.WebAppBridge
import app.home.ViewModelWebClient
import com.telvomex.page.home.WebViewModel

/**
 * Mode 0 — LazyRow content: one chapter chip per [EpisodeGroup]; `extra` holds the selected index.
 *
 * Mode 1 — WebView factory: returns the WebView kept in [WebViewModel], creating and
 *   configuring it with the `AndroidBridge` interface on the activity's first use.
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
        // ── WebView factory (mode 1) ───────────────────────────────────
        else -> {
            val model = source as WebViewModel
            val activity = extra as ComponentActivity
            val context = p1 as Context

            // The WebView is kept in the model so it outlives this factory call. It is built and
            // loaded once per activity, and later calls return the same instance with its page
            // state; it and its bridge hold the activity, so they are released when it is destroyed.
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
                val built: WebView = view
                activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY && model.webView === built) { model.webView = null; built.destroy() }
                })
            }
            view
        }
    }
}
