/*
 * Connects the splash screen to SplashLoader: one function starts loading the splash ad into a
 * FrameLayout, and the other clears that container.
 */
package splash.ui

import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import app.ads.SplashLoader

/** Loads the splash ad into [view], the FrameLayout built by SplashEffectFunction. */
suspend fun attachSplashLoader(activity: ComponentActivity, view: View, onFinish: () -> Unit) =
    SplashLoader.loadSplash(activity, view as FrameLayout, onFinish)

/** Empties the splash container when the splash leaves the screen; errors are swallowed. */
fun disposeSplash(view: View) {
    // A view that is not a FrameLayout is skipped by the safe cast.
    runCatching { (view as? FrameLayout)?.removeAllViews() }
}
