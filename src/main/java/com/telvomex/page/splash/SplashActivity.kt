/*
 * Launch screen that records its start time, hides the system bars and renders its UI through a
 * composable lambda. The bars are hidden in onCreate and again whenever the window regains focus,
 * so they do not stay visible after focus returns.
 */
package com.telvomex.page.splash

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.detail.compose.DetailComposables
import splash.ui.SplashStartAction
import startup.StartupTimes

/**
 * 启动页，界面由 Compose 实现。
 * Splash screen; its UI is built with Compose.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : ComponentActivity() {
    /**
     * Built only on first access, and nothing in this class reads it.
     */
    val lazyView = lazy(SplashStartAction(this, 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Elapsed realtime counts steadily from boot, so later startup durations measured from
        // this stamp ignore wall-clock changes.
        StartupTimes.splashStartTime = SystemClock.elapsedRealtime()

        // 隐藏系统导航栏 / status bar
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        // A swipe from the edge shows the bars only briefly, and then they hide again.
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        setContent {
            DetailComposables(this, 4).invoke(currentComposer, 0)

        }
    }



    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }
}
