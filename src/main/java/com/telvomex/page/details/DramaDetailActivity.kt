/*
 * Opens the drama detail screen for one item: the id comes from the launching intent and goes into
 * the composable lambda that draws the page.
 */
package com.telvomex.page.details

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import app.detail.compose.DetailContentLambda

class DramaDetailActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing "skitsId" extra yields 0, which is passed on unchanged, so callers must put
        // the id as an Int.
        val skitsId = intent.getIntExtra("skitsId", 0)
        setContent {
            // Kind 1 wraps the detail screen (kind 0) in the app's theme.
            DetailContentLambda(skitsId, this, 1).invoke(currentComposer, 0)
        }
    }
}
