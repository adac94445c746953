/*
 * Renders the label at a lazy list index as an assist chip with an empty click action; an index
 * outside labels makes the lookup throw.
 */
package app.detail.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class ChipListItems(private val labels: List<String>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = labels[index]
        AssistChip(onClick = {}, label = { Text(item) })
    }
}
