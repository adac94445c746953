/*
 * Starts one full-screen splash request. It waits briefly for SDK initialization, sizes the slot
 * to the whole screen in dp, posts a 6-second fallback task and hands results to
 * SplashLoadCallback. The timeout task and the callbacks share the finished and shown flags
 * created here.
 */
package app.ads

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay

object SplashLoader {

    suspend fun loadSplash(
        activity: ComponentActivity,
        container: FrameLayout,
        onFinish: () -> Unit
    ) {
        val finished = AtomicBoolean(false)
        val shown = AtomicBoolean(false)

        val main = Handler(Looper.getMainLooper())
        val timeoutTask = GuardedRunnable(finished, shown, onFinish)


        // 等待 SDK 初始化完成，最多等 1500ms，之後照樣發出廣告請求
        val initStart = SystemClock.elapsedRealtime()
        // Polls every 300 ms without blocking the thread. The check runs at 0, 300 … 1500 ms, so
        // the wait can reach about 1800 ms before the request goes out anyway.
        while (!TTAdSdk.isInitSuccess() && SystemClock.elapsedRealtime() - initStart <= 1500L) {
            delay(300L)
        }

        // 顯示寬度（像素）
        val dm = activity.resources.displayMetrics
        val widthPx = dm.widthPixels

        // 注意：expressViewAcceptedSize 用 dp
        val density = dm.density
        // Example: 1080 px at density 2.75 gives about 392.7 dp.
        val widthDp = widthPx / density
        val heightDp = dm.heightPixels / density

        val adSlot = AdSlot.Builder()
            .setCodeId("103625074")
            .setAdLoadType(TTAdLoadType.LOAD)
            .setExpressViewAcceptedSize(widthDp, heightDp)
            .build()

        // 保底計時
        main.postDelayed(timeoutTask, 6000)

        // 發請求
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        // The fallback is already posted, so the splash still ends if no callback arrives; the
        // 4000 given here is below that 6000 ms fallback.
        adNative.loadSplashAd(
            adSlot,
            SplashLoadCallback(
                handler = main,
                timeoutTask = timeoutTask,
                activity = activity,
                finished = finished,
                onFinish = onFinish,
                container = container,
                shown = shown
            ),
            4000
        )
    }
}
