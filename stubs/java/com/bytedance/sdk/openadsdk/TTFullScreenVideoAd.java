// Stand-in for the CSJ ad SDK (not served by any registry): only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public final class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    TTFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** An ad shows once: show, video complete, then close, each posted on the main looper. */
    public void showFullScreenVideoAd(Activity activity) {
        // The activity is ignored and nothing is drawn; the SDK plays the video on its own screen.
        if (shown) return;
        shown = true;
        TTAdSdk.post(() -> { if (listener != null) listener.onAdShow(); });
        TTAdSdk.post(() -> { if (listener != null) listener.onVideoComplete(); });
        TTAdSdk.post(() -> { if (listener != null) listener.onAdClose(); });
    }
}
