/*
 * Handles a tap on one navigation bar item by navigating to that item's route, unless it is
 * already the route that was current when the handler was built.
 */
package app.ui.nav

import androidx.navigation.NavHostController
import ads.banner.NavigationCallback

class NavItemClick(
    val targetRoute: String,
    val item: NavigationItem,
    val navController: NavHostController
) : Function0<Unit> {
    override fun invoke(): Unit {
        val currentRoute = targetRoute  // 捕获的局部变量
        val item = item
        // Tapping the tab that is already selected returns here, so no duplicate destination is
        // pushed.
        if (currentRoute == item.route) return Unit

        navController.navigate(
            route = item.route,
            builder = NavigationCallback(navController, 4)
        )
    }
}
