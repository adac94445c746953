/*
 * Records in the shared shown flag that the splash ad appeared and, when the ad closes, removes
 * the posted timeout task from the handler and finishes the splash.
 */
package app.ads

import android.os.Handler
import com.bytedance.sdk.openadsdk.CSJSplashAd
import java.util.concurrent.atomic.AtomicBoolean

class SplashAdCallback(
    private val shown: AtomicBoolean,
    private val handler: Handler,
    private val timeoutTask: Runnable,
    private val finished: AtomicBoolean,
    private val onFinish: () -> Unit
) : CSJSplashAd.SplashAdListener {
    /**
     * shown is the same AtomicBoolean that SplashLoader also hands to its timeout runnable.
     */
    override fun onSplashAdShow(ad: CSJSplashAd) { shown.set(true) }
    override fun onSplashAdClick(ad: CSJSplashAd) {}
    override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
        handler.removeCallbacks(timeoutTask)
        // The finished flag makes onFinish run once, whichever of close or timeout comes first.
        if (finished.compareAndSet(false, true)) onFinish()
    }
}
