/*
 * Loading, loaded-list or error-message state of one watch-list request.
 */
package com.telvomex.dao

// 2. 定义 UI 状态
sealed class WatchListUiState {
    object Loading : WatchListUiState()
    data class Success(val watchList: List<WatchListItem>) : WatchListUiState()
    data class Error(val message: String) : WatchListUiState()
}
