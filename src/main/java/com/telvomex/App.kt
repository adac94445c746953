/*
 * Sets up app-wide services in the main process only: onCreate resolves a lasting user ID into
 * userId, then starts AppLog analytics and TTAdSdk ads, then registers two ActivityTracker
 * callbacks. The ID is read from memory, then from the "app_prefs" SharedPreferences, and only if
 * both are empty from ANDROID_ID or a random UUID, which is then saved. Any other process returns
 * right after super.onCreate and skips all of this.
 */
package com.telvomex

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.provider.Settings

import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk

import app.tracking.ActivityTracker
import app.ads.AppInitCallback

import java.util.UUID

class App : MainApplication() {
    companion object {
        /**
         * Stays null in non-main processes, because onCreate returns before it is set.
         */
        var userId : String? = null
    }

    override fun onCreate() {
        super.onCreate()
        val runtime = object {
            fun getProcessName(): String? {
                val pid = Process.myPid()
                val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val processInfoList = manager.runningAppProcesses
                return if (processInfoList.isNullOrEmpty()) null else
                    processInfoList.find {
                        // Both the pid and the package name must match, so a process named like
                        // "com.telvomex:remote" yields null here, and so does a null or empty
                        // process list; either way isMainProcess returns false.
                        it?.pid == pid && it?.processName == packageName
                    }?.processName
            }

            fun isMainProcess(): Boolean {
                val processName = getProcessName()
                return processName != null && processName == packageName
            }
        }
        if (!runtime.isMainProcess())
            return
        if (App.userId.isNullOrEmpty()) {
            val prefs = getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
            App.userId = prefs.getString("user_id", null)

            if (App.userId.isNullOrEmpty()) {
                // 尝试获取 AndroidID
                var androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

                // 无效时改用随机 UUID
                if (androidId.isNullOrEmpty() || androidId == "9774d56d682e549c") {
                    androidId = UUID.randomUUID().toString()
                }

                // 存入 SP
                prefs.edit().putString("user_id", androidId).apply()
                App.userId = androidId
            }
        }

        val config = InitConfig("YOUR_APP_ID", "示例传媒")
        config.setUriConfig(0)
        AppLog.setEncryptAndCompress(true)
        config.setAutoStart(true)
        AppLog.init(this, config)

        val adConfig = TTAdConfig.Builder()
            .appId("YOUR_APP_ID")
            .appName("示例传媒")
            .useMediation(true)
            .themeStatus(1)
            .supportMultiProcess(true)
            .debug(true)
            .build()
        TTAdSdk.init(this, adConfig)
        // start is called only after init has been given the built config, and the callback gets
        // this Application.
        TTAdSdk.start(AppInitCallback(this))
        registerActivityLifecycleCallbacks(ActivityTracker(0))
        // The two trackers differ only in the int passed in, and both get every activity lifecycle
        // event.
        registerActivityLifecycleCallbacks(ActivityTracker(1))

    }
}
