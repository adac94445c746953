/*
 * Shows a splash by hosting a transparent full-screen FrameLayout in Compose and passing it to
 * attachSplashLoader. One remembered MutableState links the AndroidView factory, the launched
 * effect and the dispose handler: the factory fills it, the effect reads it, and disposal passes
 * it to disposeSplash.
 */
package splash.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

// Type 0 yields the dispose handler for the splash view; any other type builds the full-size transparent container.
internal class SplashEffectFunction(
    private val type: Int,
    private val state: MutableState<View?>,
) : (Any) -> Any {
    override fun invoke(p1: Any): Any = when (type) {
        0 -> SplashEffectDisposer(state)
        else -> (p1 as Context).let { context ->
            val container = FrameLayout(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                setBackgroundColor(Color.TRANSPARENT)
            }
            state.value = container
            container
        }
    }
}

/**
 * Both casts succeed at runtime because these function types erase to the same one-argument
 * function interface.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun SplashComposable(activity: ComponentActivity, onFinish: () -> Unit) {
    val splashView = remember { mutableStateOf<View?>(null) }
    val view = splashView.value
    // Keyed on the view: it first runs with null and does nothing, then again once the factory
    // stores the container.
    LaunchedEffect(view) {
        view?.let { attachSplashLoader(activity, it, onFinish) }
    }
    // Keyed on Unit, so the handler is built once and runs only when the composable leaves
    // composition.
    DisposableEffect(
        Unit,
        remember { SplashEffectFunction(0, splashView) } as DisposableEffectScope.() -> DisposableEffectResult
    )
    AndroidView(
        factory = remember { SplashEffectFunction(1, splashView) } as (Context) -> View,
        modifier = Modifier.fillMaxSize()
    )
}
