// Stand-in for the CSJ ad SDK (not served by any registry): only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Loads answer on the main looper with placeholder ads, or with error 20001 while StandIn.failLoads is set. */
public final class TTAdNative {
    static final int NO_AD = 20001;
    static final String NO_AD_MSG = "no ad (stand-in failLoads)";
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);
        void onSplashLoadFail(CSJAdError error);
        void onSplashRenderSuccess(CSJSplashAd ad);
        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    /**
     * Unlike the real SDK, which fetches ads over the network and may get none, a load not set to
     * fail always delivers max(1, adCount) local placeholders.
     */
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        boolean fail = TTAdSdk.StandIn.failLoads;
        TTAdSdk.post(() -> {
            if (fail) { listener.onError(NO_AD, NO_AD_MSG); return; }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            float density = context.getResources().getDisplayMetrics().density;
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                TextView view = placeholder(context);
                view.setMinHeight((int) (slot.expressHeightDp * density));
                ads.add(new TTNativeExpressAd(view, slot.expressWidthDp, slot.expressHeightDp));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        boolean fail = TTAdSdk.StandIn.failLoads;
        TTAdSdk.post(() -> {
            if (fail) { listener.onError(NO_AD, NO_AD_MSG); return; }
            // Load and cached come back to back with nothing downloaded; the real SDK reports
            // cached only after saving the video.
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        boolean fail = TTAdSdk.StandIn.failLoads;
        TTAdSdk.post(() -> {
            if (fail) { listener.onError(NO_AD, NO_AD_MSG); return; }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    /** The timeout is not needed: the stand-in answers at once. */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMs) {
        boolean fail = TTAdSdk.StandIn.failLoads;
        TTAdSdk.post(() -> {
            if (fail) { listener.onSplashLoadFail(new CSJAdError(NO_AD, NO_AD_MSG)); return; }
            CSJSplashAd ad = new CSJSplashAd(placeholder(context));
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    /** One solid colour with the word 广告. */
    static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextSize(18);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF607D8B);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
