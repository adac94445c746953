/*
 * Hosts the search screen: the activity turns on edge-to-edge drawing, then hands its whole UI to
 * a prebuilt composable held in ComposableSingletons.
 */
package com.telvomex.page

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import search.ComposableSingletons

class SearchActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent(content = ComposableSingletons.searchContent)
    }
}
