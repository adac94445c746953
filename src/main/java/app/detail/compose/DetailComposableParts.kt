/*
 * Thin material3 wrappers with fixed choices: a back-arrow IconButton whose description is always
 * 返回, a Tab whose label slot holds a default-styled Text, and a default-styled Text.
 */
@file:JvmName("DetailComposableParts")
package app.detail.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Plain-named composables for DetailComposables.java: javac cannot call material3's mangled names (Text-4IGK_g, Tab-wqdebIU).

@Composable
fun BackIconButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) { Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "返回") }
}

/**
 * Only the label text is configurable; the Tab gets no icon.
 */
@Composable
fun TextTab(selected: Boolean, onClick: () -> Unit, text: String) {
    Tab(selected = selected, onClick = onClick, text = { Text(text = text) })
}

@Composable
fun PlainText(text: String) {
    Text(text = text)
}
