/*
 * Renders the drama detail screen from a state holder: a centred spinner while loading, an error
 * view with retry, or the detail view on success. Each action the screen exposes either calls the
 * view model, finishes the host activity, or forwards to a callback given to the constructor.
 */
package app.detail.compose

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.telvomex.dao.DramaChapter
import com.telvomex.dao.DramaDetailUiState
import com.telvomex.dao.DramaDetailViewModel

/**
 * Holds the screen's inputs so the content can be called like a composable function, and skitsId
 * is used only when retrying a failed load.
 */
class DramaDetailScreenContent(
    private val viewModel: DramaDetailViewModel,
    private val skitsId: Int,
    private val activity: ComponentActivity,
    private val onBack: () -> Unit,
    private val onSelectEpisode: (DramaChapter) -> Unit,
    private val onToggleStar: (Int) -> Unit,
    private val uiState: State<DramaDetailUiState>
) {
    @Composable
    operator fun invoke() {
        // Reading uiState.value here recomposes this content on every state change and picks the
        // matching branch.
        val state = uiState.value
        when (state) {
            is DramaDetailUiState.Loading -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            is DramaDetailUiState.Error -> errorContent(message = state.message, onRetry = { viewModel.loadDrama(152286, skitsId) }, onBack = { activity.finish() })
            is DramaDetailUiState.Success -> dramaDetailContent(detail = state.detail, isAddingStar = state.isAddingStar, onBack = { activity.finish() }, onContact = { viewModel.addStar(152286) }, onPlayWatched = onBack, onSelectEpisode = onSelectEpisode, onToggleStar = onToggleStar)
        }
    }
}
