package app.star

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import app.drama.DramaImage
import com.telvomex.dao.StarItem

/**
 * Content of a star grid card: a column whose image takes the remaining height and the full
 * width, clipped to the theme's medium shape and cropped.
 */
class StarCardContent(
    private val item: StarItem,
) {
    /**
     * Declared as a ColumnScope extension, so it can only be called from inside a Column's
     * content.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives the image all the height left in the column, and Crop fills that
            // box by trimming overflow rather than leaving empty bands.
            DramaImage(
                model = item.img,
                contentDescription = item.name,
                modifier =
                    Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .clip(MaterialTheme.shapes.medium),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
