// Stand-in for the JPush SDK (not served by any registry): only the members this app calls; there is no push service here.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {
    private static boolean debug;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (debug) Log.d("JPush", "init: no push service, so no registration id");
    }

    /** Empty: without a push service the device never gets a registration id. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
