package detail

import testutil.waitFor

import com.telvomex.dao.DramaDetailUiState
import com.telvomex.dao.DramaDetailViewModel
import com.telvomex.dao.StarListUiState
import com.telvomex.dao.StarListViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.TestBackend

@RunWith(RobolectricTestRunner::class)
class DramaViewModelsTest {
    @Test
    fun aLoadedDramaStarredThroughAddStarIsInTheStarListAndAnUnknownIdIsAnError() {
        TestBackend.url()
        val detail = DramaDetailViewModel()
        detail.loadDrama(152286, 104)
        waitFor(null) { detail.uiState.value is DramaDetailUiState.Success }
        detail.addStar(152286)
        waitFor(null) { (detail.uiState.value as DramaDetailUiState.Success).detail.drama.star == 1 }

        val stars = StarListViewModel()
        stars.fetchStarList(152286)
        waitFor(null) { (stars.uiState.value as? StarListUiState.Success)?.starList?.any { it.id == 104 } == true }

        detail.loadDrama(152286, 999)
        waitFor(null) { detail.uiState.value is DramaDetailUiState.Error }
    }
}
