/*
 * Draws one episode cell: a fixed 56 by 48 dp box with the chapter's order number centred, plus a
 * small lock label when the chapter is not unlocked.
 */
package app.detail.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telvomex.dao.DramaChapter

class EpisodeChipContent(private val chapter: DramaChapter) {
    @Composable
    operator fun invoke() {
        Box(modifier = Modifier.width(56.dp).height(48.dp), contentAlignment = Alignment.Center) {
            Text(chapter.order.toString())
            if (!chapter.unlocked) {
                // This box is aligned within the outer box, so the lock label overlays the number
                // in the bottom-end corner instead of shifting it.
                Box(modifier = Modifier.align(Alignment.BottomEnd).padding(4.dp), contentAlignment = Alignment.TopStart) {
                    Text("锁", style = MaterialTheme.typography.labelSmall)
                }
            }
        }
    }
}
