/*
 * Embeds an Android WebView in Compose through AndroidView, sets it up for JavaScript, DOM
 * storage, wide-viewport layout and pinch zoom, and reports page start, page finish and load
 * errors to the caller's lambdas. The url and the three callbacks are read only inside the
 * factory, so the values from the first composition stay in use. A later recomposition with a
 * different url does not reload the page, because no update block is given.
 */
package app.my

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

object CustomWebViewUtils {
    @Composable
    fun CustomWebView(
        url: String = "https://site.example/terms.html",
        modifier: Modifier = Modifier,
        onPageStart: (String?) -> Unit = {},
        onPageFinish: (String?) -> Unit = {},
        onError: (String?) -> Unit = {},
    ) {
        val context = LocalContext.current

        // AndroidView runs the factory once, when the view is first created, so every setting,
        // client and the initial load below happen a single time per WebView instance.
        AndroidView(
            factory = { viewContext ->
                WebView(viewContext).apply {
                    // 基础配置
                    settings.apply {
                        javaScriptEnabled = true
                        domStorageEnabled = true
                        // Together with useWideViewPort, this lays the page out at the width its
                        // viewport asks for and then zooms out so that width fits the screen.
                        loadWithOverviewMode = true
                        useWideViewPort = true
                        // Zoom support plus built-in controls enables pinch zoom, and
                        // displayZoomControls = false hides the on-screen zoom buttons.
                        setSupportZoom(true)
                        builtInZoomControls = true
                        displayZoomControls = false
                    }

                    // 自定义WebViewClient
                    webViewClient = object : WebViewClient() {
                        // The url may be null and is passed on unchanged, and the favicon is
                        // ignored.
                        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                            onPageStart(url)
                        }

                        override fun onPageFinished(view: WebView, url: String?) {
                            onPageFinish(url)
                        }

                        // This overload is reported for failing subresources as well as the main
                        // page, so onError may fire while the page itself still loads.
                        override fun onReceivedError(
                            view: WebView,
                            request: WebResourceRequest,
                            error: WebResourceError,
                        ) {
                            // If the error has no description, onError receives null.
                            onError(error.description?.toString())
                        }
                    }

                    // 自定义WebChromeClient
                    webChromeClient = object : WebChromeClient() {
                        override fun onProgressChanged(view: WebView, newProgress: Int) {
                        }

                        override fun onReceivedTitle(view: WebView, title: String?) {
                        }
                    }
                    // The clients are assigned before loadUrl, so the first load's start, finish
                    // and error events already reach the callbacks.
                    loadUrl(url)
                }
            },
            modifier = modifier,
        )
    }
}
