/*
 * invoke returns Any so that one type can serve both uses: kind 0 returns a new FrameLayout for
 * the activity, and any other kind returns Unit after starting MainActivity and finishing the
 * activity.
 */
package splash.ui

import android.content.Intent
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.telvomex.MainActivity

// Kind 0 builds the splash's view (a lazy initializer); any other kind ends the splash: it opens the
// main screen and closes the splash activity.
class SplashStartAction(
    private val activity: ComponentActivity,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> FrameLayout(activity)
        else -> {
            activity.startActivity(Intent(activity, MainActivity::class.java))
            // finish comes after startActivity, so MainActivity is already launched when the
            // splash closes.
            activity.finish()
        }
    }
}
