/*
 * Preloads one full-screen video ad and shows it on demand. open shows the stored ad unless it is
 * within 10 s of lastShowTs, then clears it; in every other case it calls preload to fetch the
 * next ad. init creates the shared TTAdNative lazily. preload skips while a load is running, when
 * an ad is already held, or when no TTAdNative exists.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

object InterstitialAdManager {

    var adNative: TTAdNative? = null
    @JvmField var fullScreenAd: TTFullScreenVideoAd? = null
    @JvmField var isLoading = false

    private const val COOLDOWN_MS = 10_000L
    @JvmField var lastShowTs: Long = 0L

    /**
     * Uses the application context so the shared TTAdNative holds no Activity; later calls only
     * log.
     */
    @JvmStatic fun init(context: Context) {
        if (adNative == null) {
            adNative = TTAdSdk.getAdManager()
                .createAdNative(context.applicationContext)
                .also {
                    Log.d(
                        "InterstitialMgr",
                        "init(context): adNative created, sdkVersion=${TTAdSdk.getAdManager().sdkVersion}"
                    )
                }
        } else {
            Log.d("InterstitialMgr", "init(context): adNative already exists=$adNative")
        }
    }

    fun open(activity: Activity?) {
        Log.d("InterstitialMgr", "open(): called from $activity")
        if (activity == null) {
            Log.w("InterstitialMgr", "open(): activity is null, skip show")
            return
        }
        if (adNative == null) {
            init(activity.applicationContext)
        }
        val now = SystemClock.elapsedRealtime()
        Log.d(
            "InterstitialMgr",
            "showIfReady(): now=$now, lastShowTs=$lastShowTs, delta=${now - lastShowTs}, COOLDOWN_MS=$COOLDOWN_MS, fsAd=$fullScreenAd"
        )
        // Example: lastShowTs 50_000 and now 55_000 give a delta of 5_000, which is below 10_000,
        // so nothing is shown and preload runs. With lastShowTs at 0, the check only blocks during
        // the first 10 s after boot, since elapsedRealtime counts from boot.
        if (now - lastShowTs < COOLDOWN_MS) {
            Log.d("InterstitialMgr", "showIfReady(): in cooldown, skip (delta=${now - lastShowTs})")
        } else {
            val ad = fullScreenAd
            if (ad != null) {
                ad.setFullScreenVideoAdInteractionListener(InterstitialInteractionListener())
                Log.d("InterstitialMgr", "showIfReady(): calling showFullScreenVideoAd()")
                ad.showFullScreenVideoAd(activity)
                // Cleared right after showing so the same ad is never shown twice and the next
                // preload is not skipped.
                fullScreenAd = null
                Log.d("InterstitialMgr", "open(): showIfReady=true, ad shown")
                return
            } else {
                Log.d("InterstitialMgr", "showIfReady(): fsAd is null, nothing to show")
            }
        }
        Log.d("InterstitialMgr", "open(): showIfReady=false, call preload() to prepare next")
        preload()
    }

    @JvmStatic fun preload() {
        Log.d(
            "InterstitialMgr",
            "preload(): isLoading=$isLoading, fsAd=$fullScreenAd, adNative=$adNative"
        )
        if (isLoading) {
            Log.d("InterstitialMgr", "preload(): skip because isLoading = true")
            return
        }
        if (fullScreenAd != null) {
            Log.d("InterstitialMgr", "preload(): skip because fsAd != null (already loaded)")
            return
        }
        if (adNative == null) {
            Log.w("InterstitialMgr", "preload(): adNative is null, did you call init() ?")
            return
        }
        // Set before the request, so a preload call during loading returns at the first check.
        isLoading = true

        Log.d("InterstitialMgr", "preload(): start loadFullScreenVideoAd()")

        val slot = AdSlot.Builder()
            .setCodeId("103660959")
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()

        adNative?.loadFullScreenVideoAd(slot, InterstitialLoadListener())
    }
}
