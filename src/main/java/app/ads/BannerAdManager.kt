/*
 * Keeps one express banner ad and shows it in whichever FrameLayout is bound. bind either reuses
 * the loaded ad's view, starts a single load, or clears the container when a recent destroy or
 * dismissal has blocked it. The load listener stores the ad, renders it and attaches the rendered
 * view through attachView, while destroy releases the ad and starts the cooldown. All state lives
 * in the object's fields, so every container shares one ad, one loading flag and one allowed flag.
 */
package app.ads

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import java.lang.ref.WeakReference

object BannerAdManager {
    /**
     * Must be set before bind can request an ad; the load call is skipped while it is null.
     */
    var adNative: TTAdNative? = null
    var bannerAd: TTNativeExpressAd? = null
    var loading = false
    var currentContainer: FrameLayout? = null
    var containerRef: WeakReference<FrameLayout?>? = null
    var allowed = true
    var lastDestroyTime = 0L
    /**
     * Example: after a destroy at 1_000_000 ms, a bind at 1_100_000 is within 180_000 and is
     * blocked if allowed is false, while a bind at 1_200_000 proceeds.
     */
    private const val COOLDOWN = 180_000L // 180 秒節流

    fun bind(container: FrameLayout) {
        currentContainer = container

        val now = System.currentTimeMillis()
        // lastDestroyTime is set only by destroy and starts at 0, so only binds within 180 s after a
        // destroy are blocked.
        val coolingDown = (now - lastDestroyTime) < COOLDOWN

        if (!allowed && coolingDown) {
            container.removeAllViews()
            Log.d("BannerManager", "bind() blocked: allow=$allowed cooldown=$coolingDown")
            return
        }

        // A throwing getter counts as no ad, so bind falls through to the loading step.
        val adView = try { bannerAd?.expressAdView } catch (_: Throwable) { null }
        if (adView != null) { attachView(container, adView); return }

        // loading is cleared by destroy and by a failed load, so at most one request is in flight.
        if (!loading) {
            loading = true
            val slot = AdSlot.Builder()
                .setCodeId("103662074")
                .setAdCount(1)
                // ★ 用 dp 傳給 SDK。
                .setExpressViewAcceptedSize(300f, 45f)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build()
            adNative?.loadBannerExpressAd(slot, BannerLoadListener(container))
        }
    }

    fun destroy(container: FrameLayout?) {
        try { bannerAd?.destroy() } catch (_: Throwable) {}
        bannerAd = null
        container?.removeAllViews()
        // Later binds stay blocked for the cooldown, or until an ad's onAdShow sets allowed back to true.
        allowed = false
        lastDestroyTime = System.currentTimeMillis()
        loading = false

    }
    /**
     * Holds the container weakly, so a pending load or render does not keep a removed view alive;
     * once it is collected, every callback leaves the container alone.
     */
    private class BannerLoadListener(container: FrameLayout?): TTAdNative.NativeExpressAdListener {
        private val ref = WeakReference(container)
        override fun onError(code: Int, message: String?) { loading = false; ref.get()?.removeAllViews() }
        override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd?>?) {
            // A null or empty list counts as a failure, and loading is cleared so the next bind
            // can retry. After a successful load, loading stays true, so later binds attach
            // bannerAd's view instead of requesting again.
            val ad = ads?.firstOrNull() ?: run { loading = false; ref.get()?.removeAllViews(); return }
            bannerAd = ad
            ad.setDislikeCallback(null as Activity?, object : TTAdDislike.DislikeInteractionCallback {
                override fun onShow() {}
                override fun onSelected(position: Int, value: String?) {
                    ref.get()?.removeAllViews()
                }
                override fun onCancel() {}
                override fun onRefuse() {}
            })
            ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                override fun onAdShow(view: View?, type: Int) {allowed = true}
                override fun onAdClicked(view: View?, type: Int) {}
                // Closing the banner also blocks later binds while a destroy's cooldown runs, until another onAdShow.
                override fun onAdDismiss() {ref.get()?.removeAllViews(); allowed = false}

                override fun onRenderFail(view: View?, msg: String?, code: Int) {
                    ref.get()?.removeAllViews()
                }

                override fun onRenderSuccess(view: View?, w: Float, h: Float) {
                    val container = ref.get() ?: return
                    attachView(container, view ?: ad.expressAdView ?: return)
                }
            })
            // The view reaches the container only from onRenderSuccess, not at load time.
            ad.render()
        }
    }

    fun attachView(container: FrameLayout?, view: View) {
        // Every failure is logged and swallowed, so callers never see an exception from here.
        try {
            val c = container ?: return
            // Any earlier banner is dropped. The view is also detached from its old parent first,
            // because Android refuses to add a view that already has one, which lets the same ad
            // view move between containers.
            c.removeAllViews()
            (view.parent as? ViewGroup)?.removeView(view)
            c.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            c.requestLayout(); c.bringToFront()
        } catch (e: Throwable) {
            Log.e("BannerManager", "attach error: ${e.message}", e)
        }
    }
}
