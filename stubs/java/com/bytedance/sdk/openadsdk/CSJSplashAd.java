// Stand-in for the CSJ ad SDK (not served by any registry): only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

public final class CSJSplashAd {
    /** How long the placeholder stays before the ad closes as a finished countdown. */
    static final long SHOW_MS = 3000;
    /** The close type of a finished countdown. */
    static final int CLOSE_COUNTDOWN = 2;
    private final View view;
    private SplashAdListener listener;

    CSJSplashAd(View view) {
        this.view = view;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);
        void onSplashAdClick(CSJSplashAd ad);
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** Puts the placeholder into the container; reports show at once and close after SHOW_MS, on the main looper. */
    public void showSplashView(ViewGroup container) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TTAdSdk.post(() -> { if (listener != null) listener.onSplashAdShow(this); });
        TTAdSdk.postDelayed(() -> { if (listener != null) listener.onSplashAdClose(this, CLOSE_COUNTDOWN); }, SHOW_MS);
    }
}
