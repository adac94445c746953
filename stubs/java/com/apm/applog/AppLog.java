// Stand-in for the APM AppLog SDK (not served by any registry): only the members this app calls; it sends nothing.
package com.apm.applog;

import android.util.Log;

public final class AppLog {
    private AppLog() {
    }

    /** Takes any of the app's events; the stand-in only writes it to the log. */
    public static void receive(Object event) {
        Log.d("ApmAppLog", String.valueOf(event));
    }
}
