package app.my

import android.app.Activity

import app.ads.InterstitialAdManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

internal class DismissActivityCoroutine(private val activity: Activity?) {
    /**
     * Does nothing when activity is null, otherwise passes it to open2.
     */
    val block: suspend CoroutineScope.() -> Unit = {
        if (activity != null) {
            InterstitialAdManager.open2(activity)
        }
    }
}

/** Shows the interstitial over this activity (the body is [DismissActivityCoroutine.block]). */
suspend fun Activity?.dismissActivityCoroutine() = coroutineScope { DismissActivityCoroutine(this@dismissActivityCoroutine).block(this) }
