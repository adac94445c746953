/*
 * Holds coroutine helpers for the detail screen: one asks the view model to load a drama by skits
 * id, and the other runs the painter's image request each time it changes.
 */
package app.detail.compose

import androidx.compose.runtime.snapshotFlow
import coil.compose.AsyncImagePainter
import com.telvomex.dao.DramaDetailViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.mapLatest

/** 详情页的协程副作用 */
object DetailViewModelEffect {

    suspend fun loadDrama(viewModel: DramaDetailViewModel, skitsId: Int) {
        viewModel.loadDrama(152286, skitsId)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun collectPainter(painter: AsyncImagePainter) {
        // snapshotFlow never completes, so this collect suspends until cancelled; mapLatest
        // cancels an unfinished execute when a newer request appears, and the results are dropped.
        snapshotFlow { painter.request }
            .mapLatest { request -> painter.imageLoader.execute(request) }
            .collect { _ ->
            }
    }
}
