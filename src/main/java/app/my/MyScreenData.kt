/*
 * Holds one menu row's leading icon, its text and its trailing icon.
 */
package app.my

import androidx.compose.ui.graphics.painter.Painter

data class MyScreenData(
    val itemIcon: Painter,
    val itemTxt: String,
    val itemGoIcon: Painter
)
