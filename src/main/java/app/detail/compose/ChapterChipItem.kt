package app.detail.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.style.TextOverflow

/**
 * LazyRow item: a FilterChip for one [EpisodeGroup], selected when its index matches [selectedIndex].
 */
internal class ChapterChipItem(
    private val chapters: List<EpisodeGroup>,
    private val selectedIndex: MutableState<Int>,
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        // Indexing is safe only because the items count is chapters.size.
        val chapter = chapters[index]
        FilterChip(
            selected = index == selectedIndex.value,
            // remember(index) caches onClick per episode position — avoids allocating
            // a new StateOrLoadAction on every recomposition.
            onClick = remember(index) { StateOrLoadAction(index, selectedIndex) }::invoke,
            label = {
                Text(
                    text = chapter.label,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            },
        )
    }
}
