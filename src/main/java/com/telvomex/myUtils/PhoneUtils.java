/*
 * Wraps two platform lookups: whether notifications are enabled for the app, and the
 * Settings.Secure ANDROID_ID string.
 */
package com.telvomex.myUtils;

import android.content.Context;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Device facts: whether the app may post notifications, and the Android ID the reader logs in with.
 */
public class PhoneUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static String getAndroidId(Context context) {
        // On Android 8 and later, this value differs per app signing key and per user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
