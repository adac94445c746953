/*
 * Offers a name search over the dramas of two view models. SearchScreen starts both fetches once
 * and collects their UI states. On every recomposition it joins the ids and names of whichever
 * lists have loaded and filters them by the typed query. Tapping a result passes its id to a
 * NavigationCallback.
 */
package search

import ads.banner.NavigationCallback
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.CoreTheme
import com.telvomex.dao.StarListUiState
import com.telvomex.dao.StarListViewModel
import com.telvomex.dao.WatchListUiState
import com.telvomex.dao.WatchListViewModel

object ComposableSingletons {
    /** SearchActivity's content: the search screen in the app's theme. */
    @JvmField
    val searchContent: @Composable () -> Unit = {
        CoreTheme { SearchScreen() }
    }
}

/**
 * Searches the dramas the app already knows for this user (watch list and star list) by name;
 * a blank query finds nothing. A result opens the drama detail.
 */
@Composable
fun SearchScreen(watchList: WatchListViewModel = viewModel(), starList: StarListViewModel = viewModel()) {
    // LaunchedEffect(Unit) runs once when SearchScreen enters the composition, not on each
    // keystroke's recomposition.
    LaunchedEffect(Unit) {
        watchList.fetchWatchList(152286)
        starList.fetchStarList(152286)
    }
    val watched by watchList.uiState.collectAsState()
    val starred by starList.uiState.collectAsState()
    var query by remember { mutableStateOf("") }
    // A list that is still loading or has failed adds nothing, so the results grow as each Success
    // state arrives.
    val dramas = (watched as? WatchListUiState.Success)?.watchList.orEmpty().map { it.id to it.name } +
        (starred as? StarListUiState.Success)?.starList.orEmpty().map { it.id to it.name }
    // distinctBy keeps the first entry per id, so a drama in both lists appears once under its
    // watch-list name. The query is trimmed and matched case-insensitively, so " ab " finds
    // "Cabin".
    val results = if (query.isBlank()) emptyList()
    else dramas.distinctBy { it.first }.filter { it.second.contains(query.trim(), ignoreCase = true) }
    val context = LocalContext.current
    // Keyed on context, so the same callback object survives recompositions.
    val onItemClick = remember(context) { NavigationCallback(context, 2) }

    Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
        Column(Modifier.padding(innerPadding)) {
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                placeholder = { Text("搜索短剧") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            )
            LazyColumn {
                // Each Pair is destructured into the id and the shown name.
                items(results) { (id, name) ->
                    Text(name, Modifier.fillMaxWidth().clickable { onItemClick(id) }.padding(16.dp))
                }
            }
        }
    }
}
