/*
 * Holds the drama detail screen's state in a flow that starts at Loading and moves to Success or
 * Error when loadDrama finishes. It also lets the user star the loaded drama. addStar does nothing
 * unless Success is current, so it needs a successful load first. It sets isAddingStar while its
 * request runs and writes star = 1 into the copied detail only on a 200 response. Every change
 * replaces the whole state value, so collectors of uiState see each step in order.
 */
package com.telvomex.dao

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.lazyService
import com.telvomex.service.DramaInfoService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DramaDetailViewModel : ViewModel() {

    /**
     * Only this class writes the state; callers read it through uiState, and Loading is what they
     * see before any load is launched.
     */
    private val _uiState = MutableStateFlow<DramaDetailUiState>(DramaDetailUiState.Loading)
    val uiState: StateFlow<DramaDetailUiState> = _uiState

    // 收藏短剧
    fun addStar(userId: Int) {
        // 获取当前状态
        val currentState = _uiState.value
        // While the state is Loading or Error the call is ignored and nothing is reported back.
        if (currentState is DramaDetailUiState.Success) {
            // 如果已经收藏了，直接返回
            if (currentState.detail.drama.star == 1) return


            viewModelScope.launch {
                // This write and every later one start from currentState, the snapshot read before
                // launch, not from whatever uiState holds by then.
                _uiState.value = currentState.copy(isAddingStar = true)

                try {
                    val dramaId = currentState.detail.drama.id
                    val service: DramaInfoService = lazyService.value
                    // 传递 1 进行收藏
                    val response = service.addStar(userId, dramaId, 1)

                    // A non-200 response or a thrown exception leaves star unchanged and only
                    // clears isAddingStar.
                    if (response.code == 200) {
                        // API 成功，更新本地数据
                        val updatedDrama = currentState.detail.drama.copy(star = 1)

                        // Copies the nested detail and drama, so only star and isAddingStar change
                        // in one emission; for example, star 0 becomes 1 and the flag returns to
                        // false.
                        _uiState.value = currentState.copy(
                            detail = currentState.detail.copy(
                                drama = updatedDrama
                            ),
                            isAddingStar = false
                        )
                    } else {
                        // 收藏失败（业务逻辑报错），只重置收藏中状态，不改变数据
                        _uiState.value = currentState.copy(isAddingStar = false)
                    }
                } catch (e: Exception) {
                    // 网络异常
                    _uiState.value = currentState.copy(isAddingStar = false)
                }
            }
        }
    }

    /** The detail screen's load: the drama [skitsId] for the app's user 152286. */
    fun loadBySkitsId(skitsId: Int) = loadDrama(152286, skitsId)

    /**
     * Resets to Loading on every call, including a reload after Success, and always passes false
     * as the third argument.
     */
    fun loadDrama(userId: Int, skitsId: Int) {
        viewModelScope.launch {
            _uiState.value = DramaDetailUiState.Loading
            try {
                val service: DramaInfoService = lazyService.value
                val response = service.getDramaInfo(userId, skitsId, false)
                // A 200 response with null data counts as a failure, not as an empty success.
                if (response.code == 200 && response.data != null) {
                    _uiState.value = DramaDetailUiState.Success(response.data)
                } else {
                    // Shows the server's displayMessage and falls back to the code only when that
                    // text is empty; for example, code 500 with an empty message gives 请求失败（500）.
                    _uiState.value = DramaDetailUiState.Error(
                        response.displayMessage.ifEmpty { "请求失败（${response.code}）" }
                    )
                }
            } catch (e: Exception) {
                // Any exception maps to this one fixed message, and the exception's own text is
                // dropped.
                _uiState.value = DramaDetailUiState.Error("网络异常，请稍后重试")
            }
        }
    }
}
