/*
 * Font size is fixed at 12 sp whatever the theme's typography. Unselected labels use Color.Gray
 * under both light and dark schemes, so only the selected label's color changes with the theme.
 */
package app.ui.nav

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/** The bar item's title, in the theme's primary color while its tab is selected. */
@Composable
fun NavLabelContent(item: NavigationItem, selected: Boolean) {
    Text(item.title, fontSize = 12.sp, color = if (selected) MaterialTheme.colorScheme.primary else Color.Gray)
}
