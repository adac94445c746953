/*
 * Shows the starred dramas in a three-column grid driven by StarListViewModel's uiState. Loading
 * shows a spinner. Error shows the message with a retry button. Success shows an empty-state hint
 * or the grid. The list is fetched again on every ON_RESUME. A card tap goes from starItemRow
 * through an ItemClickAction to the onItemClick that starListScreen builds from a remembered
 * NavHostConfig.
 */
package app.star

import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import app.detail.compose.ClickAction
import app.detail.compose.ItemClickAction
import app.ui.nav.NavHostConfig
import com.telvomex.dao.StarItem
import com.telvomex.dao.StarListUiState
import com.telvomex.dao.StarListViewModel

/** 追剧: the user's starred dramas as a grid; a card opens that drama's detail. */
@Composable
fun starListScreen(activity: ComponentActivity, viewModel: StarListViewModel?) {
    // The nav route passes no view model; the screen then uses its own.
    val model = viewModel ?: viewModel<StarListViewModel>()
    // Fetched on every resume, so a drama starred on a detail screen shows on return.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { model.fetchStarList(152286) }
    // collectAsState is called without an initial value, so uiState is a StateFlow and the first
    // composition already sees its current value.
    val state by model.uiState.collectAsState()
    // Binding `val s = state` reads the delegated value once, which lets the Error and Success
    // branches smart-cast s; the delegated property itself cannot be smart-cast.
    when (val s = state) {
        StarListUiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        is StarListUiState.Error -> {
            // Remembered per model, so recompositions reuse one ClickAction instead of allocating
            // a new one. The retry button's lambda invokes it.
            val retry = remember(model) { ClickAction(model, 3) }
            errorState(s.message) { retry.invoke() }
        }
        is StarListUiState.Success ->
            if (s.starList.isEmpty()) {
                // A successful but empty list is handled apart from Error, so a fetch that returns
                // nothing shows this hint rather than a retry button.
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text("还没有追的剧，去详情页收藏一部吧", color = Color.Gray)
                }
            } else {
                // Remembered per activity, so every card tap reuses the same NavHostConfig until
                // the activity changes.
                val open = remember(activity) { NavHostConfig(activity, 1) }
                starGridContent(s.starList) { open.invoke(it) }
            }
    }
}

@Composable
fun starGridContent(items: List<StarItem>, onItemClick: (StarItem) -> Unit) {
    // Fixed(3) always gives three equal columns whatever the screen width. With the 8 dp grid
    // padding plus 6 dp around each card, neighbouring cards sit 12 dp apart and the outer cards
    // 14 dp from the edge.
    LazyVerticalGrid(columns = GridCells.Fixed(3), modifier = Modifier.fillMaxSize().padding(8.dp)) {
        // Every card gets the same contentType object, so the grid treats all cards as one
        // reusable kind.
        items(items, contentType = EmptyResultLambda) { item -> starItemRow(item, onItemClick) }
    }
}

@Composable
fun starItemRow(item: StarItem, onClick: (StarItem) -> Unit) {
    // Padding before clickable keeps the 6 dp margin out of the touch area. Each tap builds a
    // fresh ItemClickAction from the item and the callback, then invokes it.
    Column(Modifier.padding(6.dp).clickable { ItemClickAction(2, item, onClick).invoke() }) {
        // aspectRatio(0.75f) makes the cover height equal to width divided by 0.75. For example, a
        // 120 dp wide card gets a 160 dp tall cover.
        Column(Modifier.fillMaxWidth().aspectRatio(0.75f)) {
            with(StarCardContent(item)) { invoke() }
        }
        // Long names are cut to one line with an ellipsis, so cards in a row keep the same text
        // height.
        Text(item.name, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyMedium)
        Text("共${item.total}集", color = Color.Gray, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Message and retry button centred over the whole available area. onRetry is whatever the caller
 * passes.
 */
@Composable
fun errorState(message: String, onRetry: () -> Unit) {
    Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
        Text(message, color = Color.Gray, modifier = Modifier.padding(16.dp))
        Button(onClick = onRetry) { Text("重试") }
    }
}
