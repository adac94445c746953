/*
 * Hosts the app's pages inside a scaffold: the inner padding the scaffold supplies is applied to a
 * NavHost, so pages stay clear of the bars. The graph comes from NavHostConfig in kind 0, and each
 * enter, exit and pop transition is built by NavTransitionFunction from a numeric code. The
 * companion's routeToIndex turns a route string into a bottom-bar position.
 */
package app.ui.nav

import androidx.activity.ComponentActivity
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.home.NavTransitionFunction
import slots.ComposableSlot
import slots.runComposable

/**
 * startRoute must be one of the routes NavHostConfig registers, or the NavHost cannot resolve its
 * start destination.
 */
class MainScaffoldContent(
    val navController: NavHostController,
    val startRoute: String,
    val activity: ComponentActivity
) : ComposableSlot<PaddingValues, Composer, Int, Unit> {
    override fun invoke(innerPadding: PaddingValues, composer: Composer, flags: Int): Unit = runComposable(composer) {
        val modifierPadding = Modifier.padding(innerPadding)

        // Each transition lambda casts its result, so a NavTransitionFunction code that yields the
        // wrong transition type throws ClassCastException when that animation runs.
        NavHost(
            navController = navController,
            startDestination = startRoute,
            modifier = modifierPadding,
            builder = NavHostConfig(activity, 0),
            enterTransition = { NavTransitionFunction(5)(this) as EnterTransition },
            exitTransition = { NavTransitionFunction(6)(this) as ExitTransition },
            popEnterTransition = { NavTransitionFunction(7)(this) as EnterTransition },
            popExitTransition = { NavTransitionFunction(8)(this) as ExitTransition }
        )
    }

    companion object {
        // 路由对应的底部导航下标，未知路由按 page_home 处理
        @JvmStatic
        fun routeToIndex(route: String?): Int {
            // A null route matches none of the three strings, so routeToIndex(null) falls through
            // to the last branch and returns 1.
            if (route == "page_star") {
                return 0
            } else if (route == "page_home") {
                return 1
            } else if (route == "page_mine") {
                return 2
            } else {
                return 1
            }
        }
    }
}
