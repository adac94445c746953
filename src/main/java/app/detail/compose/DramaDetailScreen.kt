/*
 * Renders one drama's detail page from DramaDetailViewModel's state. DramaDetailScreen loads by
 * skitsId, starts ActivityEffect.openAd, and picks a spinner, ErrorContent with retry, or
 * DramaDetailContent; it also owns the share intent and the star call. DramaDetailContent keeps
 * only UI state, the selected tab and episode group, and lays out the header, banner, a synopsis
 * or episode tab, recommendations and the bottom bar. It sends every action out through callbacks.
 * Play, star and chip taps all reach the caller's onSelectEpisode as the drama paired with a
 * chapter, or with null for star and for play on an empty list.
 */
@file:JvmName("DramaDetailScreenKt")

package app.detail.compose

import ads.banner.BannerAd
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.telvomex.dao.Drama
import com.telvomex.dao.DramaChapter
import com.telvomex.dao.DramaDetailData
import com.telvomex.dao.DramaDetailUiState
import com.telvomex.dao.DramaDetailViewModel
import com.telvomex.dao.RecommendDrama
import image.DramaImage

/**
 * viewModel defaults to viewModel(), the instance for the current ViewModelStoreOwner, so it
 * outlives recompositions of this screen.
 */
@Composable
fun DramaDetailScreen(skitsId: Int, activity: ComponentActivity, viewModel: DramaDetailViewModel=viewModel(), onBack: () -> Unit, onSelectEpisode: (Pair<Drama, DramaChapter?>) -> Unit, onRecommendClick: (RecommendDrama) -> Unit) {
    // Needs no initial value because uiState is a StateFlow, and each new value recomposes the
    // reader below.
    val uiState = viewModel.uiState.collectAsState()
    // The constant key never changes, so only a new skitsId restarts this effect and reloads.
    LaunchedEffect(152286, skitsId) {
        viewModel.loadBySkitsId(skitsId)
    }
    // Keyed on the activity, so the interstitial ad request runs once when this screen enters
    // composition, and again only if the activity instance changes.
    LaunchedEffect(activity) {
        ActivityEffect.openAd(activity)
    }
    // The Surface fills the screen with the theme background, so every state below draws on the
    // same color.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        // Read once per recomposition and smart-cast in each branch; the onPlay callback rereads
        // uiState.value at click time instead of using this snapshot.
        val state = uiState.value
        // One branch per state: a spinner while loading, the error page, or the loaded drama.
        when (state) {
            is DramaDetailUiState.Loading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) { CircularProgressIndicator() }
            }

            is DramaDetailUiState.Error -> {
                // Retry repeats the load directly with the same skitsId; the LaunchedEffect above
                // does not restart.
                ErrorContent(
                    message = state.message,
                    onRetry = { viewModel.loadBySkitsId(skitsId) },
                    onBack = onBack
                )
            }

            is DramaDetailUiState.Success -> {
                // isEnabled is always true from here, so the bar's star button is always
                // clickable. onPlay sends the first entry of the full chapter list, whatever its
                // order, or null when the list is empty. It calls the caller's onSelectEpisode
                // directly, so that null does not star. onShare joins the name and weLink with a
                // space, so a null weLink gives just the name and a trailing space.
                DramaDetailContent(
                    data = state.detail,
                    isEnabled = true,
                    onBack = onBack,
                    onPlay = {
                        (uiState.value as? DramaDetailUiState.Success)?.detail?.let { onSelectEpisode(it.drama to it.chapterList.firstOrNull()) }
                    },
                    onShare = {
                        val drama = state.detail.drama
                        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, drama.name + " " + drama.weLink.orEmpty())
                        activity.startActivity(Intent.createChooser(send, "分享"))
                    },
                    // The bar's star action comes with a null chapter: it stars the drama first.
                    onSelectEpisode = { if (it.second == null) viewModel.addStar(152286); onSelectEpisode(it) },
                    onRecommendClick = onRecommendClick
                )
            }
        }
    }
}

/**
 * TopAppBar is experimental in material3, hence the opt-in. The selected tab and group live in
 * plain remember, so they reset when this composable leaves composition or the activity is
 * recreated.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DramaDetailContent(data: DramaDetailData, isEnabled: Boolean, onBack: () -> Unit, onPlay: () -> Unit, onShare: () -> Unit, onSelectEpisode: (Pair<Drama, DramaChapter?>) -> Unit, onRecommendClick: (RecommendDrama) -> Unit) {
    val drama = data.drama
    val chapters = data.chapterList
    val recommends = data.recommendList
    // When this flag is set, the episode tab shows a notice instead of the groups, and the bottom
    // action bar is not shown at all.
    val isSandboxPackage = data.test
    // 0 shows the synopsis and 1 the episode picker, matching the title order in the TabRow below;
    // only those two values are ever assigned.
    var selectedTab by remember { mutableStateOf(value = 0) }
    // Only episode orders 1 to 99 are grouped and shown as chips. Chapters outside that range are
    // left out of the grouping and the chips but stay in data.chapterList.
    val validEpisodes = remember(chapters) { chapters.filter { it.order in 1..99 } }
    // Worked example with a gap: orders 5 and 70 give maxOrder 70 and 3 candidate groups, with
    // 1-30 holding 5, 31-60 empty and 61-90 holding 70. After the empty group is dropped, the
    // chips read 1-30 and 61-90 at indexes 0 and 1.
    val episodeGroups = remember(validEpisodes) {
        // No chapter in range gives no groups, and that empty list is what selects the no-episodes
        // text on the episode tab.
        if (validEpisodes.isEmpty()) {
            emptyList()
        } else {
            // 计算总组数
            val maxOrder = validEpisodes.maxOf { it.order }
            // Ceiling division into groups of 30 episodes. For example, a max order of 65 gives
            // (65 + 29) / 30 = 3 groups: 1-30, 31-60 and 61-90. The highest allowed order, 99,
            // gives 4 groups, the last labelled 91-120.
            val totalGroups = (maxOrder + 30 - 1) / 30

            // 为每个组创建分组
            (0 until totalGroups).map { groupIndex ->
                val startOrder = groupIndex * 30 + 1
                // Both ends are inclusive, so group index 1 gives 31..60.
                val endOrder = (groupIndex + 1) * 30
                // A group's range can exceed the last real episode, so its label shows the full
                // 30-episode span. Groups with no episodes are dropped afterwards, so group
                // indexes count only the groups that have episodes.
                val episodes = validEpisodes.filter { it.order in startOrder..endOrder }

                // 包含范围和标签
                EpisodeGroup(
                    label = "$startOrder-$endOrder",
                    startOrder = startOrder,
                    endOrder = endOrder,
                    episodes = episodes
                )
            }.filter { it.episodes.isNotEmpty() } // 只保留有剧集的组
        }
    }

    // Counts over episodeGroups after empty groups are dropped, so 0 is the first group that has
    // episodes. It is not keyed on the chapters, so it keeps its value when they change.
    var selectedGroupIndex by remember { mutableStateOf(value = 0) }
    // getOrNull keeps an index that no longer fits the group list from throwing. The episode row
    // is then just empty.
    val displayedEpisodes = episodeGroups.getOrNull(selectedGroupIndex)?.episodes ?: emptyList()
    // Remembered so the scroll position of the middle column survives recompositions.
    val scrollState = rememberScrollState()
    // The middle column takes weight 1f, so the top bar and the bottom action bar keep their
    // heights and only the middle part scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),     // 适配状态栏/导航栏高度
    ) {
        // 顶部导航栏
        TopAppBar(title = {
            }, navigationIcon = {
                IconButton(onClick = onBack) {
                    // The back arrow only calls onBack; this composable does no navigation itself.
                    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "返回")
                }
            })

        // 中间滚动内容区
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(state = scrollState)
                .padding(horizontal = 16.dp)
                .padding(bottom = 8.dp)
        ) {
            DramaHeader(drama = drama)
            Spacer(modifier = Modifier.height(height = 16.dp))
            // Placed above the tabs, so switching tabs does not remove it from composition and its
            // effect is not disposed.
            BannerAd(
                modifier = Modifier.fillMaxWidth()
            )

            // 标签行（基本信息 | 选集）
            TabRow(selectedTabIndex = selectedTab) {
                // forEachIndexed gives 0 and 1, the values the when below switches on.
                listOf("基本信息", "选集").forEachIndexed { index, title ->
                    Tab(
                        selected = selectedTab == index, onClick = { selectedTab = index }, text = { Text(text = title) })
                }
            }
            when (selectedTab) {
                0 -> {
                    Spacer(modifier = Modifier.height(height = 12.dp))
                    // A null or blank synopsis falls back to the placeholder text.
                    val detailText = drama.detail.takeIf { !it.isNullOrBlank() } ?: "暂无剧情简介~"
                    Text(text = detailText, style = MaterialTheme.typography.bodyMedium)
                }

                1 -> {
                    Spacer(modifier = Modifier.height(height = 12.dp))
                    when {
                        // Checked first, so the notice wins even when episode groups exist.
                        isSandboxPackage -> {
                            Text(
                                text = "当前为测试模式，暂不支持选集。", style = MaterialTheme.typography.bodyMedium
                            )
                        }

                        // The group list is only empty when no chapter has an order between 1 and
                        // 99.
                        episodeGroups.isEmpty() -> {
                            Text(
                                text = "暂无剧集~请耐心等待更新！", style = MaterialTheme.typography.bodyMedium
                            )
                        }

                        else -> {
                            LazyRow(horizontalArrangement = Arrangement.spacedBy(space = 8.dp)) {
                                items(items = episodeGroups) { group ->
                                    val isSelected = episodeGroups.indexOf(group) == selectedGroupIndex
                                    // The selected chip is raised with no border, and the others
                                    // are flat with a 1 dp outline border.
                                    Surface(onClick = { selectedGroupIndex = episodeGroups.indexOf(group) }, shape = MaterialTheme.shapes.small, tonalElevation = if (isSelected) 4.dp else 0.dp, border = if (isSelected) null else BorderStroke(1.dp, MaterialTheme.colorScheme.outline)) {
                                        Text(
                                            text = group.label, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), style = MaterialTheme.typography.bodyMedium, color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
                                        )
                                    }
                                }
                            }

                            Spacer(modifier = Modifier.height(height = 12.dp))

                            // 显示当前选中组的剧集
                            LazyRow(horizontalArrangement = Arrangement.spacedBy(space = 8.dp)) {
                                // Each chip sends the drama with a non-null chapter, so the
                                // screen's wrapper forwards it without starring.
                                items(items = displayedEpisodes) { chapter ->
                                    EpisodeChip(chapter = chapter, onClick = { onSelectEpisode(drama to chapter) })
                                }
                            }
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(height = 24.dp))
            // The recommendation section sits outside the tab switch, so it shows on both tabs.
            Text(text = "相关好剧推荐", style = MaterialTheme.typography.titleMedium)
            Spacer(modifier = Modifier.height(height = 12.dp))
            // An empty recommendation list shows a placeholder instead of an empty row.
            if (recommends.isEmpty()) {
                Text(text = "暂无推荐内容～", style = MaterialTheme.typography.bodyMedium)
            } else {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(space = 12.dp)) {
                    // Each card sends its own item to onRecommendClick; navigation is up to the
                    // caller.
                    items(items = recommends) { item -> RecommendCard(drama = item, onClick = { onRecommendClick(item) }) }
                }
            }
            Spacer(modifier = Modifier.height(height = 8.dp))
        }
        if (!isSandboxPackage) {
            // A star value of exactly 1 counts as starred. The star action calls onSelectEpisode
            // with a null chapter.
            BottomActionBar(isStarred = drama.star == 1, isEnabled = isEnabled, onPlay = onPlay, onShare = onShare, onStarClick = {
                    onSelectEpisode(drama to null)
                })
        }
    }
}

/**
 * The text column takes weight 1f, so it gets the width left after the 96 dp cover and the 12 dp
 * spacer; long titles end in an ellipsis after two lines.
 */
@Composable
fun DramaHeader(drama: Drama) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // ContentScale.Crop fills the 96 by 128 dp box and cuts off what overflows, so covers of
        // any aspect ratio keep the same size.
        DramaImage(url = drama.img, contentDescription = drama.name, modifier = Modifier
            .size(width = 96.dp, height = 128.dp)
            .clip(shape = MaterialTheme.shapes.medium), contentScale = ContentScale.Crop)
        Spacer(modifier = Modifier.width(width = 12.dp))
        Column(
            modifier = Modifier.weight(weight = 1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = drama.name, style = MaterialTheme.typography.titleLarge, overflow = TextOverflow.Ellipsis, maxLines = 2
            )
            Spacer(modifier = Modifier.height(height = 8.dp))
            // A null category list is treated as empty, and the category row is then left out.
            val categories = drama.category ?: emptyList()
            if (categories.isNotEmpty()) {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(space = 8.dp)) {
                    // Categories scroll sideways in their own row, so many labels do not wrap
                    // inside the header.
                    items(items = categories) { category -> Text(text = category, style = MaterialTheme.typography.labelMedium) }
                }
            }
            Spacer(modifier = Modifier.height(height = 8.dp))
            // Shows the total from the drama record, which can differ from the number of episode
            // chips shown.
            Text(
                text = "共${drama.total}集", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * The message is shown exactly as given, and Retry and Back only invoke their callbacks.
 */
@Composable
fun ErrorContent(message: String, onRetry: () -> Unit, onBack: () -> Unit) {
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(16.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = "加载失败", style = MaterialTheme.typography.titleLarge)
        Spacer(modifier = Modifier.height(height = 8.dp))
        Text(text = message, style = MaterialTheme.typography.bodyMedium)
        Spacer(modifier = Modifier.height(height = 16.dp))
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Button(onClick = onRetry) { Text(text = "重试") }
            Spacer(modifier = Modifier.width(width = 12.dp))
            OutlinedButton(onClick = onBack) { Text(text = "返回") }
        }
    }
}

@Composable
fun EpisodeChip(chapter: DramaChapter, onClick: () -> Unit) {
    Surface(onClick = onClick, shape = MaterialTheme.shapes.small, tonalElevation = 2.dp) {
        // Labels by chapter.order, so order 7 reads 第7集 whatever its position in the list.
        Text(
            text = "第${chapter.order}集", modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * clickable comes after padding in the chain, so taps register only inside the 6 dp padding, not
 * on its edge band.
 */
@Composable
fun RecommendCard(drama: RecommendDrama, onClick: () -> Unit) {
    Column(modifier = Modifier
        .width(width = 140.dp)
        .clip(shape = MaterialTheme.shapes.medium)
        .background(color = MaterialTheme.colorScheme.surfaceVariant)
        .padding(all = 6.dp)
        .clickable(onClick = onClick), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // fillMaxWidth inside the 140 dp card, less 6 dp padding per side, gives a 128 by 180 dp
        // image, cropped to fill.
        DramaImage(url = drama.thumbnailUrl, contentDescription = drama.title, modifier = Modifier
            .fillMaxWidth()
            .height(height = 180.dp)
            .clip(shape = MaterialTheme.shapes.medium), contentScale = ContentScale.Crop)
        Spacer(modifier = Modifier.height(height = 4.dp))
        // Title and category are each cut to one line, so every card keeps the same height.
        Text(
            text = drama.title, style = MaterialTheme.typography.bodyMedium, overflow = TextOverflow.Ellipsis, maxLines = 1
        )
        // A missing category shows the fixed fallback label.
        Text(
            text = drama.category ?: "热播", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, overflow = TextOverflow.Ellipsis, maxLines = 1
        )
    }
}

/**
 * Share is always enabled and the star only when isEnabled. The play button takes all the width
 * left after the two icons through weight 1f.
 */
@Composable
fun BottomActionBar(isStarred: Boolean, isEnabled: Boolean, onPlay: () -> Unit, onShare: () -> Unit, onStarClick: () -> Unit) {
    Surface(tonalElevation = 8.dp) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onShare) {
                Icon(imageVector = Icons.Default.Share, contentDescription = "分享")
            }
            IconButton(onClick = onStarClick, enabled = isEnabled) {
                // The filled heart shows when isStarred is true and the outline otherwise; the
                // icon changes only when the caller passes a new value.
                Icon(imageVector = if (isStarred) Icons.Default.Favorite else Icons.Default.FavoriteBorder, contentDescription = "收藏")
            }
            Button(onClick = onPlay, modifier = Modifier.weight(1f)) { Text(text = "立即播放") }
        }
    }
}
