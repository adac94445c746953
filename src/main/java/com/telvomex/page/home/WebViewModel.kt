/*
 * Keeps a WebView and its loading and visibility flags across configuration changes, and Compose
 * observes both flags as state.
 */
package com.telvomex.page.home

import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class WebViewModel : ViewModel() {
    var webView: WebView? = null
    val isLoading = mutableStateOf(false)
    val isVisible = mutableStateOf(true)

    /**
     * Runs only when the owner is finished for good, so the view survives rotations but is
     * released afterwards.
     */
    override fun onCleared() {
        webView?.stopLoading()
        webView?.destroy()
        webView = null
        super.onCleared()
    }
}
