/*
 * Emits item content into a lazy row, a lazy column or a vertical grid, chosen by mode. Every item
 * is rendered by ItemContent over the same list and click callback. Each branch passes its own
 * content-type function and its own ItemContent mode (0, 1 or 2).
 */
package app.detail.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.my.ListContentType
import app.star.EmptyResultLambda

/**
 * Lambda factory for `LazyListScope.items()` and `LazyGridScope.items()`.
 *
 * Mode 0 — LazyRow, mode 1 — LazyColumn, other modes — LazyVerticalGrid;
 * each item is an [ItemContent] bound to [onItemClick].
 */
internal class ItemsScopeLambda(
    private val items: List<*>,
    private val mode: Int,
    private val onItemClick: Function1<*, *>,
) : Function1<Any?, Any?> {

    /**
     * p1 must be the scope that matches the mode: a LazyListScope for modes 0 and 1, and a
     * LazyGridScope otherwise. A mismatch throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> {
            with(p1 as LazyListScope) {
                items(items.size, null, IndexedItemLambda(items, 1, NullLambda.dramaRowContentType)) { index ->
                    ItemContent(onItemClick, 0, items).run { Item(index) }
                }
            }
            Unit
        }
        1 -> {
            with(p1 as LazyListScope) {
                items(items.size, null, IndexedItemLambda(items, 3, ListContentType.clickableColumn)) { index ->
                    ItemContent(onItemClick, 1, items).run { Item(index) }
                }
            }
            Unit
        }
        else -> {
            with(p1 as LazyGridScope) {
                // Key and span are both null, so grid cells are keyed by position and each one
                // occupies a single column.
                items(items.size, null, null, IndexedItemLambda(items, 5, EmptyResultLambda.instance)) { index ->
                    ItemContent(onItemClick, 2, items).run { Item(index) }
                }
            }
            Unit
        }
    }
}
