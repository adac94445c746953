/*
 * Loads a user's starred list into a state flow that goes to Loading, then to Success or Error.
 * Each call resets the state to Loading, so a refresh briefly replaces a list already shown.
 */
package com.telvomex.dao

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.lazyApi
import com.telvomex.service.PlayletRecodeService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class StarListViewModel : ViewModel() {

    private val _uiState = MutableStateFlow<StarListUiState>(StarListUiState.Loading)
    val uiState: StateFlow<StarListUiState> = _uiState.asStateFlow()

    fun fetchStarList(userId: Int) {
        viewModelScope.launch {
            _uiState.value = StarListUiState.Loading
            try {
                val service: PlayletRecodeService = lazyApi.value
                val response = service.getStarList(userId)
                if (response.code == 200) {
                    // A 200 response with null data becomes an empty list, whereas the detail
                    // screen treats null data as an error.
                    val list = response.data ?: emptyList()
                    _uiState.value = StarListUiState.Success(list)
                } else {
                    _uiState.value = StarListUiState.Error("请求失败: ${response.message}")
                }
            } catch (e: Exception) {
                // Appends the exception's message, which reads "null" when the exception has none.
                _uiState.value = StarListUiState.Error("网络请求失败: ${e.message}")
            }
        }
    }
}
