package detail

import android.os.Looper
import com.telvomex.dao.DramaDetailUiState
import com.telvomex.dao.DramaDetailViewModel
import com.telvomex.dao.StarListUiState
import com.telvomex.dao.StarListViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.TestBackend

@RunWith(RobolectricTestRunner::class)
class DramaViewModelsTest {
    @Test
    fun aLoadedDramaStarredThroughAddStarIsInTheStarListAndAnUnknownIdIsAnError() {
        TestBackend.url()
        val detail = DramaDetailViewModel()
        detail.loadDrama(152286, 104)
        waitFor { detail.uiState.value is DramaDetailUiState.Success }
        detail.addStar(152286)
        waitFor { (detail.uiState.value as DramaDetailUiState.Success).detail.drama.star == 1 }

        val stars = StarListViewModel()
        stars.fetchStarList(152286)
        waitFor { (stars.uiState.value as? StarListUiState.Success)?.starList?.any { it.id == 104 } == true }

        detail.loadDrama(152286, 999)
        waitFor { detail.uiState.value is DramaDetailUiState.Error }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }
}
