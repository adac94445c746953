/*
 * Describes one bottom-bar tab with its own hashCode and toString. Both use a field order that
 * differs from the constructor's.
 */
package app.ui.nav

data class NavigationItem(
    val selectedIconRes: Int,
    val title: String,
    val unselectedIconRes: Int,
    val route: String
) {
    /**
     * Uses the usual multiply-by-31 folding over all four fields, so items that are equal under
     * the data-class equals also hash equally.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = result * 31 + route.hashCode()
        result = result * 31 + selectedIconRes.hashCode()
        return result * 31 + unselectedIconRes.hashCode()
    }

    override fun toString(): String =
        "NavigationItem(title=$title, route=$route, selectedIconRes=$selectedIconRes, unselectedIconRes=$unselectedIconRes)"
}
