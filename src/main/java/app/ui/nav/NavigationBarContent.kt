/*
 * Draws one bar item for each NavigationItem and marks as selected the item whose route equals
 * selectedRoute. The same selectedRoute goes into each NavItemClick, so tapping the current tab
 * does nothing. If no route matches, no item is highlighted.
 */
package app.ui.nav

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import slots.ComposableSlot
import slots.runComposable

class NavigationBarContent(
    val items: List<NavigationItem>,
    val selectedRoute: String,
    val navController: NavHostController
) : ComposableSlot<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, flags: Int): Unit = runComposable(composer) {
        for (item in items) {
            // Only items whose route exactly equals selectedRoute are selected, so duplicate
            // routes would light up more than one tab.
            val selected = selectedRoute == item.route
            scope.NavigationBarItem(
                selected = selected,
                onClick = NavItemClick(selectedRoute, item, navController),
                icon = { NavIconContent(item, selected).invoke(currentComposer, 0) },
                label = { NavLabelContent(item, selected) },
                colors = NavigationBarItemDefaults.colors(
                    indicatorColor = Color.Transparent,     // 透明选中指示器
                )
            )
        }
    }
}
