/*
 * Exposes two methods to a WebView page: one shows an interstitial ad and one opens a drama detail
 * screen.
 */
package app.ads

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import androidx.activity.ComponentActivity
import com.telvomex.page.details.DramaDetailActivity

class WebAppBridge(private val activity: ComponentActivity) {

    @JavascriptInterface
    fun ShowInterstitialAd() {
        // JavaScript interface calls arrive off the main thread, so showing the ad is moved to the
        // UI thread.
        activity.runOnUiThread { InterstitialAdManager.open(activity) }
    }

    @JavascriptInterface
    fun StartDetailActivity(dramaId: String) {
        val id = dramaId.toIntOrNull() ?: return
        activity.startActivity(
            Intent(activity, DramaDetailActivity::class.java).apply {
                putExtra("skitsId", id)
            }
        )
    }
}
