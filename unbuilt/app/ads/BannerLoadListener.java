/*
 * Takes banner load results for one container. Errors and empty lists clear
 * BannerAdManager.loading, and an error also empties the container. On success it destroys the
 * previous ad and stores the first new one as bannerAd. When the container's context is an
 * Activity, it binds dislike and interaction callbacks for that container and starts render,
 * leaving loading set for the render callbacks to clear.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Banner 模板广告加载回调
 *  负责释放旧广告、绑定回调并渲染
 */
public final class BannerLoadListener implements TTAdNative.NativeExpressAdListener {
    public final FrameLayout container;

    public BannerLoadListener(FrameLayout container){
        this.container = container;
    }

    @Override public void onError(int code, String msg) {
        BannerAdManager.loading = false;
        Log.e("BannerManager", "load error code=" + code + " msg=" + msg);
        container.removeAllViews();
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        final FrameLayout target = container;
        // An empty result leaves the old bannerAd and the container's views untouched.
        if (list == null || list.isEmpty()) {
            BannerAdManager.loading = false;
            Log.w("BannerManager", "onLoad empty");
            return;
        }

        // 释放旧广告
        try {
            // Any failure while destroying the old ad is swallowed, so the new ad is still stored.
            TTNativeExpressAd oldAd = BannerAdManager.bannerAd;
            if (oldAd != null) {
                oldAd.destroy();
            }
        } catch (Throwable ignored) {
        }
        // Only the first ad is used; any further ads in the list are neither stored nor destroyed
        // here.
        BannerAdManager.bannerAd = list.get(0);

        Activity host = target.getContext() instanceof Activity ? (Activity) target.getContext() : null;
        // If the container is shown by no Activity, rendering is skipped, but the new ad stays
        // stored in bannerAd.
        if (host == null) {
            BannerAdManager.loading = false;
            Log.w("BannerManager", "host activity gone, cancel render");
            return;
        }

        // 绑定下不喜欢回调
        try {
            if (BannerAdManager.bannerAd != null) {
                BannerAdManager.bannerAd.setDislikeCallback(host, new BannerDislikeCallback(target));
            }
        } catch (Throwable e) {
            Log.e("BannerManager", "setDislikeCallback error: " + e.getMessage(), e);
        }

        // 绑定交互监听
        if (BannerAdManager.bannerAd != null) {
            BannerAdManager.bannerAd.setExpressInteractionListener(new BannerInteractionListener(target));
        }

        // 渲染
        if (BannerAdManager.bannerAd != null) BannerAdManager.bannerAd.render();
    }


}
