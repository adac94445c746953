/*
 * Renders one watch-list entry's image, loaded asynchronously by Coil from item.img, with
 * item.name as its content description.
 */
package app.my

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.telvomex.R
import com.telvomex.dao.WatchListItem

internal class RecentlyViewedItemContent(private val item: WatchListItem) {
    /**
     * The ColumnScope receiver means this is meant to run inside a Column. The image spans the
     * full width with 4dp rounded corners and is cropped to fill its bounds. The same placeholder
     * drawable is shown while the image loads and again if loading fails.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        AsyncImage(
            model = item.img,
            contentDescription = item.name,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp)),
            placeholder = painterResource(R.drawable.ic_placeholder),
            error = painterResource(R.drawable.ic_placeholder),
            contentScale = ContentScale.Crop,
        )
    }
}
