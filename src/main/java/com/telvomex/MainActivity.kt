package com.telvomex

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import app.ads.ComposeLambda

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 从 Intent 中提取参数
        val targetRoute = intent.getStringExtra("targetRoute")
        // targetRoute is null when the Intent lacks the extra; it is passed on as is.
        setContent { ComposeLambda(this, targetRoute) }
    }
}
