/*
 * Wraps a fixed label as composable content with an AnimatedVisibilityScope receiver, so it can be
 * passed directly as the content of AnimatedVisibility. It draws the label as gray body text
 * inside a full-width, padded column.
 */
package app.my

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class ExpandableMenuItem(private val label: String) {
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // The column adds 8dp and the text adds 30dp, giving 38dp of space above and below the
            // label.
            Text(
                label,
                modifier = Modifier.padding(vertical = 30.dp),
                style = MaterialTheme.typography.bodyMedium.copy(color = Color.Gray)
            )
        }
    }
}
