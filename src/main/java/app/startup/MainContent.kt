/*
 * Builds the main Scaffold from three tab NavigationItems, a NavController remembered across
 * recompositions, and the route currently on screen, which drives the bottom bar's selection.
 * NavBarContent and MainScaffoldContent are constructed from these values and invoked with the
 * current composer. The scaffold's padding goes to the page content.
 */
@file:JvmName("MainContent")

package app.startup

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.ui.nav.MainScaffoldContent
import app.ui.nav.NavBarContent
import app.ui.nav.NavigationItem
import com.telvomex.MainActivity
import com.telvomex.R

/** The main screen: the three tab pages above the bottom navigation bar; with no target route it starts on home. */
@Composable
fun Content(activity: MainActivity, targetRoute: String?) {
    val startRoute = targetRoute ?: "page_home"
    val items = listOf(
        NavigationItem(R.drawable.ic_tab_selected, "追剧", R.drawable.ic_tab_normal, "page_star"),
        NavigationItem(R.drawable.ic_tab_selected, "首页", R.drawable.ic_tab_normal, "page_home"),
        NavigationItem(R.drawable.ic_tab_selected, "我的", R.drawable.ic_tab_normal, "page_mine"),
    )
    val navController = rememberNavController()
    val entry by navController.currentBackStackEntryAsState()
    // Before the navigation host has pushed an entry, the back stack entry is null and the start
    // route counts as selected. For example, a targetRoute of "page_star" highlights that tab from
    // the first frame.
    val route = entry?.destination?.route ?: startRoute
    Scaffold(bottomBar = { NavBarContent(items, route, navController).invoke(currentComposer, 0) }) { padding ->
        MainScaffoldContent(navController, startRoute, activity).invoke(padding, currentComposer, 0)
    }
}
