/*
 * Routes messages and throwables through one static method, with logFailure passing a fixed
 * message into it; callers choose the output by setting logger or debugEnabled.
 */
package app.log;

import android.util.Log;

import com.apm.applog.ILogger;

/**
 * Static log entry point: output goes to the injected logger if one is set, otherwise to logcat
 * only when debugEnabled.
 */
public abstract class AppLog {

    static {
        // The first character of "10890" is '1', below '4', so sdkCode always ends up 10890.
        if (String.valueOf(10890).charAt(0) >= '4') {
            sdkCode = 10010489;
        } else {
            sdkCode = 10890;
        }
    }

    /**
     * Declared without an initializer, so the static block's assignment stays.
     */
    public static int sdkCode;
    public static boolean debugEnabled;
    public static ILogger logger;

    public static void log(String msg, Throwable tr) {
        // A set logger takes precedence, so debugEnabled is then ignored and nothing goes to
        // logcat.
        if (logger != null) {
            logger.log(msg, tr);
        } else if (debugEnabled) {
            Log.d("AppLog", msg, tr);
        }
    }

    public static void logFailure(Throwable tr) {
        log("U SHALL NOT PASS!", tr);
    }

}
