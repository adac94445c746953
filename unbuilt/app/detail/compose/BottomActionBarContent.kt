/*
 * Lays out a full-width bottom bar with two buttons side by side. The caller supplies both click
 * callbacks at construction, and the button bodies come from the shared composables in
 * DetailComposables, so this class decides only the layout and the wiring.
 */
package app.detail.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Bottom action bar content: an outlined and a filled button sharing the row width.
 */
internal class BottomActionBarContent(
    private val outlinedOnClick: () -> Unit,
    private val primaryOnClick: () -> Unit,
) {
    @Composable
    fun Content() {
        // Both buttons use weight(1f), so they split equally the width left after padding and the
        // 12dp gap. On a 360dp row, 360 - 32 - 12 = 316dp, so each button is 158dp wide.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            OutlinedButton(
                onClick = outlinedOnClick,
                modifier = Modifier.weight(1f),
                content = DetailComposables.outlinedButtonContent,
            )
            Button(
                onClick = primaryOnClick,
                modifier = Modifier.weight(1f),
                content = DetailComposables.primaryButtonContent,
            )
        }
    }
}
