/*
 * Writes debug-level lines to logcat under two tags, one for general messages and one for
 * heartbeat messages.
 */
package com.telvomex.myUtils;

import android.util.Log;

/**
 * Debug log of the novel reader; the heartbeat has its own tag so it can be filtered out.
 */
public class LogUtil {
    private static final String TAG = "NovelReader";
    private static final String TAG_HEARTBEAT = "NovelHeartbeat";

    public static void showLog(String msg) {
        Log.d(TAG, msg);
    }

    public static void showLogHeartbeat(String msg) {
        Log.d(TAG_HEARTBEAT, msg);
    }
}
