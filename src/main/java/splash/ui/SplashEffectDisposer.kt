/*
 * Builds a Compose dispose result that, when disposed, passes the recorded splash view to
 * disposeSplash if one exists.
 */
package splash.ui

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

fun SplashEffectDisposer(view: MutableState<View?>) = object : DisposableEffectResult {
    override fun dispose() { view.value?.let { disposeSplash(it) } }
}
