// Stand-in for the AppLog analytics SDK (not served by any registry): only the members this app calls; it sends nothing.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public final class AppLog {
    private static boolean encryptAndCompress;

    private AppLog() {
    }

    public static void setEncryptAndCompress(boolean enable) {
        // Only kept for the init log; the SDK encrypts and compresses its uploads.
        encryptAndCompress = enable;
    }

    public static void init(Context context, InitConfig initConfig) {
        Log.d("AppLog", "init appId=" + initConfig.appId + " channel=" + initConfig.channel
                + " autoStart=" + initConfig.autoStart + " encrypt=" + encryptAndCompress);
    }
}
