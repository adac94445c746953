package app.my

import android.app.Activity

import app.ads2.InterstitialAdManager

import kotlinx.coroutines.CoroutineScope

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
