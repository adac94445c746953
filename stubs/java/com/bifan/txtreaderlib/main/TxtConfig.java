// Stand-in for the HwTxtReader library (JitPack only, not on Maven Central): only the members this app calls.
package com.bifan.txtreaderlib.main;

import android.content.Context;

public final class TxtConfig {
    static final String PREFS = "txt_reader";

    private TxtConfig() {
    }

    /** Stored only: the stand-in always turns pages sideways. */
    public static void saveIsOnVerticalPageMode(Context context, boolean vertical) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("vertical_page_mode", vertical).apply();
    }
}
