/*
 * Wraps the interstitial ad manager's open call in a suspend function for an activity.
 */
package app.detail.compose

import androidx.activity.ComponentActivity
import app.ads.InterstitialAdManager

object ActivityEffect {
    suspend fun openAd(activity: ComponentActivity) {
        InterstitialAdManager.open(activity)
    }
}
