package app.drama

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

/** The same image as [image.DramaImage], under the name the star cards use. */
@Composable
fun DramaImage(model: String, contentDescription: String, modifier: Modifier, contentScale: ContentScale) =
    image.DramaImage(model, contentDescription, modifier, contentScale)
