/*
 * Reads the screen size from the context's display metrics and converts pixels to dp.
 */
package com.telvomex.myUtils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes from the display metrics of the given context.
 */
public class UIUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidthInPx(Context context) {
        return getScreenWidth(context);
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels divided by density give dp: 1080 px at density 3.0 is 360 dp.
        return metrics.widthPixels / metrics.density;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int px2dip(Context context, int px) {
        // Adding 0.5 before the int cast rounds to the nearest dp for positive values: 300 px at
        // density 2.75 is 109.09, which becomes 109.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
