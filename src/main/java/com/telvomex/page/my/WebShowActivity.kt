/*
 * Hosts a web-page screen whose entire themed UI comes from a shared composable in
 * WebShowSingletons, and the activity reads no intent data itself.
 */
package com.telvomex.page.my

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import app.my.WebShowSingletons

class WebShowActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent { WebShowSingletons.themedContent.invoke(currentComposer, 0) }
    }
}
