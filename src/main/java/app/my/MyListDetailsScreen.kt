/*
 * Two pages built from composables: a watch list and an FAQ. recentlyViewedCompose fetches once
 * per view model, then shows a spinner, an error with retry, an empty message, or a three-column
 * grid whose taps pass the item id to onItemClick. faqCompose lists fixed question-and-answer
 * pairs, each opening on its own.
 */
package app.my

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.telvomex.dao.WatchListItem
import com.telvomex.dao.WatchListUiState
import com.telvomex.dao.WatchListViewModel

/** 最近观看: the user's watch list; a card hands its drama id to [onItemClick]. */
@Composable
fun recentlyViewedCompose(onItemClick: (Any?) -> Unit, viewModel: WatchListViewModel = viewModel()) {
    // Keyed on the view model, so the fetch runs on entering composition and again only for a
    // different instance; Retry below calls it with the same argument.
    LaunchedEffect(viewModel) { viewModel.fetchWatchList(152286) }
    // by delegates to the collected State, so each new uiState value recomposes this function.
    val state by viewModel.uiState.collectAsState()
    // An empty Success list shows the empty message rather than an empty grid.
    when (val s = state) {
        WatchListUiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        is WatchListUiState.Error -> errorWatchListState(s.message) { viewModel.fetchWatchList(152286) }
        is WatchListUiState.Success ->
            if (s.watchList.isEmpty()) emptyWatchListState() else watchListGridContent(s.watchList, onItemClick)
    }
}

@Composable
fun watchListGridContent(list: List<WatchListItem>, onItemClick: (Any?) -> Unit) {
    // Three fixed columns: seven items, for example, fill two full rows and a third row holding
    // one card.
    LazyVerticalGrid(columns = GridCells.Fixed(3), modifier = Modifier.fillMaxSize().padding(8.dp)) {
        // clickable follows padding, so the 6 dp ring around each card is not clickable, and a tap
        // passes item.id rather than the item.
        items(list) { item ->
            Column(Modifier.padding(6.dp).clickable { onItemClick(item.id) }) {
                RecentlyViewedItemContent(item).content(this)
                // Names are cut to one line with an ellipsis.
                Text(item.name, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

@Composable
fun emptyWatchListState() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text("暂无观看记录", color = Color.Gray)
    }
}

@Composable
fun errorWatchListState(message: String, onRetry: () -> Unit) {
    Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
        Text(message, color = Color.Gray, modifier = Modifier.padding(16.dp))
        Button(onClick = onRetry, content = RetryButtonLambda.retryButtonLambda)
    }
}

/**
 * Fixed at file level and shown in this order.
 */
private val faqList = listOf(
    "如何观看短剧？" to "在首页点击任意短剧即可进入详情页，选择剧集开始观看。",
    "最近观看在哪里？" to "在「我的」页面点击「最近观看」，可以看到您看过的短剧，点击即可继续观看。",
    "为什么会出现广告？" to "广告收入用于支持免费观看，每次广告之间至少间隔十秒。",
    "如何追剧？" to "在短剧详情页点击收藏，即可在「追剧」页面找到它。",
)

/** 常见问题: each question opens to its answer. */
@Composable
fun faqCompose() {
    LazyColumn(Modifier.fillMaxSize()) {
        // Plain remember inside items keeps one flag per row, starting collapsed. The flag is lost
        // if the row leaves composition, for example when scrolled far away.
        items(faqList) { (question, answer) ->
            var expanded by remember { mutableStateOf(false) }
            Column {
                // Tapping anywhere across the full width toggles just this row's answer.
                Text(
                    question,
                    modifier = Modifier.fillMaxWidth().clickable { expanded = !expanded }.padding(16.dp),
                    style = MaterialTheme.typography.bodyLarge,
                )
                // The content is remembered per answer, so recompositions reuse it, and
                // AnimatedVisibility animates the answer in and out as expanded flips.
                AnimatedVisibility(visible = expanded, content = remember(answer) { ExpandableMenuItem(answer) }.content)
            }
        }
    }
}
