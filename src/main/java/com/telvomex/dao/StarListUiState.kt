/*
 * Starred-list screen states: Loading, Success with items, or Error with display text.
 */
package com.telvomex.dao

sealed class StarListUiState {
    object Loading : StarListUiState()
    data class Success(val starList: List<StarItem>) : StarListUiState()
    data class Error(val message: String) : StarListUiState()
}
