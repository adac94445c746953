/*
 * Lifecycle observer registered by BannerAd. It keeps the container that BannerAd bound, so
 * BannerAdManager.destroy gets that same instance when the owner is destroyed.
 */
package ads.banner

import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.BannerAdManager

/** Destroys the banner shown in [container] when the screen that holds it is destroyed. */
class BannerLifecycleObserver(private val container: FrameLayout) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        BannerAdManager.destroy(container)
    }
}
