/*
 * Mirrors WebView page loads into WebViewModel flags for the Compose UI.
 */
package app.home

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import com.telvomex.page.home.WebViewModel

/** Keeps the home page's load state in [model]: the cover over the WebView goes once the page has finished loading. */
class ViewModelWebClient(private val model: WebViewModel) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        model.isLoading.value = true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        model.isLoading.value = false
        // This class never sets isVisible back to true, so later page loads keep the cover off.
        model.isVisible.value = false
    }
}
