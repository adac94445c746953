/*
 * Two Material 3 themes over the same AppTypography. CoreTheme always applies the fixed dark
 * scheme. MiniplayuniversionTheme chooses between dynamic, dark and light schemes. A second
 * CoreTheme overload takes the Composer and changed flags as plain arguments, so Java code such as
 * WebShowThemedContent can call it; that overload forwards through the coreTheme lambda.
 */
@file:JvmName("ThemeKt")
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.platform.LocalContext

/**
 * Built once when the file's statics load. Only the primary, secondary and tertiary roles are set;
 * every other role keeps darkColorScheme's defaults.
 */
val DarkColorScheme =
    darkColorScheme(
        primary = DarkPrimary,
        secondary = DarkSecondary,
        tertiary = DarkTertiary,
    )

val LightColorScheme =
    lightColorScheme(
        primary = LightPrimary,
        secondary = LightSecondary,
        tertiary = LightTertiary,
    )

/** Theme that always uses the dark color scheme. */
@Composable
fun CoreTheme(content: @Composable () -> Unit) {
    // Ignores both the system dark setting and dynamic color.
    MaterialTheme(
        colorScheme = DarkColorScheme,
        typography = AppTypography,
        content = content,
    )
}

/**
 * Held as a value so the Java-facing overload has a lambda object it can invoke with an explicit
 * composer and flags.
 */
private val coreTheme: @Composable (@Composable () -> Unit) -> Unit = { CoreTheme(it) }

/** [CoreTheme] for Java callers, which pass the composer first: `ThemeKt.CoreTheme(composer, changed, content)`. */
fun CoreTheme(composer: Composer, changed: Int, content: (Composer, Int) -> Any?) {
    (coreTheme as ComposableLambda).invoke(content, composer, changed)
}

/** App theme: dynamic colors on Android 12 and newer, otherwise the fixed dark or light scheme. */
@Composable
fun MiniplayuniversionTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit,
) {
    val colorScheme =
        when {
            // Dynamic schemes exist only from Android 12 (API 31, S); older devices fall through
            // to the fixed schemes even when dynamicColor is true.
            dynamicColor && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S -> {
                // Dynamic schemes are built from the system colors available through this context.
                val context = LocalContext.current
                if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
            }

            // Reached when dynamic color is off, or when the device runs below API 31 with dynamic
            // color on.
            darkTheme -> {
                DarkColorScheme
            }

            else -> {
                LightColorScheme
            }
        }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = AppTypography,
        content = content,
    )
}
