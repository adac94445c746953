/*
 * Fetches a user's watch list through the service taken from lazyApi and publishes the outcome as
 * a WatchListUiState flow that starts at Loading. Each fetch first resets to Loading, then ends in
 * Success or Error.
 */
package com.telvomex.dao

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.lazyApi
import com.telvomex.service.PlayletRecodeService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

// 3. 创建 ViewModel
class WatchListViewModel : ViewModel() {

    private val _uiState = MutableStateFlow<WatchListUiState>(WatchListUiState.Loading)
    /**
     * Read-only view for observers; only this class writes the state.
     */
    val uiState = _uiState.asStateFlow()

    fun fetchWatchList(userId:Int) {
        viewModelScope.launch {
            // Reset before the request so a repeat fetch shows Loading instead of the previous
            // result.
            _uiState.value = WatchListUiState.Loading

            try {
                val apiService: PlayletRecodeService = lazyApi.value
                val response = apiService.getWatchList(userId)

                if (response.code == 200) { // 检查 API 成功代码
                    _uiState.value = WatchListUiState.Success(response.data)
                } else {
                    // 如果 code 不是 200，也视为错误
                    _uiState.value =
                        WatchListUiState.Error("请求失败: ${response.message}")
                }
            } catch (e: Exception) {
                // 捕获所有异常
                _uiState.value =
                    WatchListUiState.Error("网络请求失败: ${e.message}")
            }
        }
    }
}
