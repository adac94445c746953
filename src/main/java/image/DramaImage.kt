/*
 * Wraps Coil's AsyncImage, which loads the URL asynchronously and draws it with the given modifier
 * and content scale.
 */
package image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/** A drama's cover or thumbnail, loaded from its URL by Coil. */
@Composable
fun DramaImage(url: String, contentDescription: String, modifier: Modifier, contentScale: ContentScale) {
    AsyncImage(model = url, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
}
