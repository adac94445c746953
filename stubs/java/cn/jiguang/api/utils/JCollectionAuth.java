// Stand-in for the JPush core SDK (not served by any registry): only the members this app calls.
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {
    private static boolean auth;

    private JCollectionAuth() {
    }

    /** Records whether the user allowed data collection; the stand-in collects nothing either way. */
    public static void setAuth(Context context, boolean allowed) {
        auth = allowed;
    }
}
