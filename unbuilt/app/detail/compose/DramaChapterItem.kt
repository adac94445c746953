/*
 * Renders one chapter of the row as an episode chip. It looks up the entry by index and casts it
 * to DramaChapter.
 */
package app.detail.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.actions.ChapterClickAction
import com.telvomex.dao.Drama
import com.telvomex.dao.DramaChapter

/**
 * Chapter row item; the click action is remembered per callback and drama.
 */
internal class DramaChapterItem(
    private val chapters: List<*>,
    private val onChapterClick: Function1<Any?, Any?>,
    private val drama: Drama,
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        val item = chapters[index] as DramaChapter
        // The key is the callback and the drama, not the index, so the action is rebuilt only when
        // one of them changes.
        val onClick = remember(onChapterClick, drama) {
            ChapterClickAction(1, onChapterClick, drama)
        }
        episodeChip(item, onClick)
    }
}
