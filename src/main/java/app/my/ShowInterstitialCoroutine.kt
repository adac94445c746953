/*
 * Wraps InterstitialAdManager.open in a suspend block, so MyScreen's LaunchedEffect can call
 * showInterstitialAd on a possibly null Activity. A null receiver runs the block without opening
 * anything, and coroutineScope returns once the block finishes.
 */
package app.my

import android.app.Activity

import app.ads.InterstitialAdManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

internal class ShowInterstitialCoroutine(private val activity: Activity?) {
    /**
     * Does nothing when activity is null, otherwise passes it to open.
     */
    val block: suspend CoroutineScope.() -> Unit = {
        if (activity != null) {
            InterstitialAdManager.open(activity)
        }
    }
}

/** Shows the interstitial over this activity (the body is [ShowInterstitialCoroutine.block]). */
suspend fun Activity?.showInterstitialAd() = coroutineScope { ShowInterstitialCoroutine(this@showInterstitialAd).block(this) }
