/*
 * Shows a list-details screen driven by a "msg" string from the launching intent, which is handed
 * with the activity to a composable lambda.
 */
package com.telvomex.page.my

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import app.ads.ActivityContentLambda

class MyListDetails : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // orEmpty turns a missing extra into an empty string, so the lambda never receives null.
        val msg = intent.getStringExtra("msg").orEmpty()
        setContent {
            ActivityContentLambda(msg, this).invoke(currentComposer, 0)
        }
    }
}
