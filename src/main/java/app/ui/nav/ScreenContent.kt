/*
 * Renders the body of a navigation destination, choosing between the star list and the home screen
 * by the index fixed at construction.
 */
package app.ui.nav

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.home.HomeScreen
import app.star.starListScreen
import kotlin.jvm.functions.Function4
import slots.runComposable

class ScreenContent(
    val activity: ComponentActivity,
    val screenIndex:Int
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * The scope, entry and flags go unused, so what is shown depends only on screenIndex and never
     * on back-stack arguments.
     */
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        flags: Int
    ) = runComposable(composer) {
        // Index 0 shows the star list; any other index falls back to HomeScreen.
        // NavHostConfig passes 0 and 1.
        when(screenIndex){
            0->{
                // Passes the held activity along with an explicit null second argument.
                starListScreen(activity, null)
            } else -> {
                HomeScreen(activity)
            }
        }
    }
}
