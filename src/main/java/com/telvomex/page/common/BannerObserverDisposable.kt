/*
 * Cleanup handle returned from a Compose DisposableEffect that detaches a banner observer from its
 * owner's lifecycle.
 */
package com.telvomex.page.common

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import ads.banner.BannerLifecycleObserver

class BannerObserverDisposable(
    val lifecycleOwner: LifecycleOwner,
    val observer: BannerLifecycleObserver,
) : DisposableEffectResult {
    /**
     * Compose calls this when the effect leaves composition or restarts with new keys.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
