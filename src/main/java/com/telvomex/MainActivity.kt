package com.telvomex

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer

import app.ads.ActivityContentLambda

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 从 Intent 中提取参数
        val targetRoute = intent.getStringExtra("targetRoute")
        // targetRoute is null when the Intent lacks the extra; it is passed on as is (MainContent then starts on home).
        // Kind 1 is the screen in the app's theme.
        setContent { ActivityContentLambda(this, targetRoute, 1).invoke(currentComposer, 0) }
    }
}
