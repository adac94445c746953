/*
 * Handles the splash request's results. Load and render failures do nothing, so the pending
 * timeout task ends the splash. A successful render cancels that timeout and shows the ad in the
 * container. Each onFinish call here goes through compareAndSet on the shared finished flag, so it
 * runs only if nobody set the flag first.
 */
package app.ads

import android.os.Handler
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import java.util.concurrent.atomic.AtomicBoolean

class SplashLoadCallback(
    private val handler: Handler,
    private val timeoutTask: Runnable,
    private val activity: ComponentActivity,
    private val finished: AtomicBoolean,
    private val onFinish: () -> Unit,
    private val container: FrameLayout,
    private val shown: AtomicBoolean
) : TTAdNative.CSJSplashAdListener {
    override fun onSplashLoadFail(csjAdError: CSJAdError) { /* 不取消 timeout，讓保底生效 */ }
    override fun onSplashLoadSuccess(ad: CSJSplashAd?) { /* 等待 render success */ }
    override fun onSplashRenderFail(ad: CSJSplashAd?, csjAdError: CSJAdError) { /* 不取消 timeout，讓保底生效 */ }
    override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
        handler.removeCallbacks(timeoutTask)
        // With no ad or a closing activity there is nothing to show, so the splash ends at once
        // instead of waiting for the timeout that was just cancelled.
        if (ad == null || activity.isFinishing) {
            if (finished.compareAndSet(false, true)) onFinish()
            return
        }
        try { ad.showSplashView(container) }
        catch (_: Throwable) { if (finished.compareAndSet(false, true)) onFinish(); return }
        ad.setSplashAdListener(
            SplashAdCallback(
                shown = shown, handler = handler, timeoutTask = timeoutTask,
                finished = finished, onFinish = onFinish
            )
        )
    }
}
