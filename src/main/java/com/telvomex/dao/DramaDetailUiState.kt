/*
 * The detail screen is in exactly one of three states: Loading, Success carrying the data, or
 * Error.
 */
package com.telvomex.dao

/**
 * 短剧详情页面UI状态
 */
sealed class DramaDetailUiState {
    /**
     * Loading is a singleton, so checking it with is or == both work.
     */
    object Loading : DramaDetailUiState()
    data class Success(
        val detail: DramaDetailData,
        val isAddingStar: Boolean = false
    ) : DramaDetailUiState()
    data class Error(val message: String) : DramaDetailUiState()
}
