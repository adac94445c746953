/*
 * Thin Kotlin entry points for Java code. NavigationBar forwards its row content unchanged to
 * Material 3's NavigationBar, and sizeDp applies a square size.
 */
package app.ui.nav

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.NavigationBar as Material3NavigationBar

// The bar's Java parts call these: javac cannot name the libraries' mangled JVM methods (NavigationBar-HsRjFd4, size-3ABfNKs).

@Composable
fun NavigationBar(content: @Composable RowScope.() -> Unit) = Material3NavigationBar(content = content)

/**
 * The Float is taken as dp; for example, sizeDp(m, 24f) returns m.size(24.dp).
 */
fun sizeDp(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
