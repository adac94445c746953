/*
 * Wires one FrameLayout to BannerAdManager from Compose. The effect creates the shared adNative on
 * first use, binds the container and registers a BannerLifecycleObserver on the current lifecycle.
 * AndroidView then displays that same container.
 */
package ads.banner

import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.ads.BannerAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.telvomex.page.common.BannerObserverDisposable

/**
 * The screen's banner slot: BannerAdManager loads the banner into this container, and the banner is
 * destroyed when the screen's lifecycle ends.
 */
@Composable
fun BannerAd(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered, so bind, destroy and AndroidView all get one container instance across
    // recompositions.
    val container = remember { FrameLayout(context) }
    DisposableEffect(lifecycleOwner, container) {
        // Created only while unset, so later BannerAd calls reuse the same adNative.
        if (BannerAdManager.adNative == null) {
            BannerAdManager.adNative = TTAdSdk.getAdManager().createAdNative(context.applicationContext)
        }
        BannerAdManager.bind(container)
        val observer = BannerLifecycleObserver(container)
        lifecycleOwner.lifecycle.addObserver(observer)
        // As the last expression it is the effect's result, and Compose disposes it when a key
        // changes or the banner leaves composition.
        BannerObserverDisposable(lifecycleOwner, observer)
    }
    AndroidView(factory = { container }, modifier = modifier)
}
