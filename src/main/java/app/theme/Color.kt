/*
 * Accent colors for the fixed schemes: the Dark trio feeds DarkColorScheme and the Light trio
 * feeds LightColorScheme.
 */
package app.theme

import androidx.compose.ui.graphics.Color

val DarkPrimary = Color(0xFFFF5A5F)
val DarkSecondary = Color(0xFFFFB74D)
val DarkTertiary = Color(0xFF80CBC4)

val LightPrimary = Color(0xFFE53935)
val LightSecondary = Color(0xFFF57C00)
val LightTertiary = Color(0xFF00897B)
