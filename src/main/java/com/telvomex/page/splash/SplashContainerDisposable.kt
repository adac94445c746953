/*
 * Compose cleanup handle that empties the splash container FrameLayout when its DisposableEffect
 * ends. A null container is skipped.
 */
package com.telvomex.page.splash

import android.widget.FrameLayout
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class SplashContainerDisposable(
    val containerState: MutableState<FrameLayout?>,
) : DisposableEffectResult {
    override fun dispose() {
        // Any exception from removing views is caught and dropped, so disposal does not throw.
        runCatching {
            containerState.value?.removeAllViews()
        }
    }
}
