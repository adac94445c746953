/*
 * Handles render and dismiss events for a banner express ad. A successful render clears
 * BannerAdManager.loading and attaches the view to the manager's current container, or to the
 * constructor's container when that is null. A failed render clears loading and empties only the
 * constructor's container.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * Banner 模板广告交互回调
 *  广告渲染、点击、关闭事件处理实现类
 */
public final class BannerInteractionListener implements TTNativeExpressAd.AdInteractionListener {

    public final FrameLayout container;
    public BannerInteractionListener(FrameLayout container){
        this.container = container;
    }

    @Override public void onAdClicked(View v, int i) {}
    @Override public void onAdShow(View v, int i)  {}
    @Override public void onAdDismiss() {
        // Dismiss acts on BannerAdManager.currentContainer rather than this.container, and destroy
        // is called even when currentContainer is null.
        if (BannerAdManager.currentContainer != null) BannerAdManager.currentContainer.removeAllViews();
        BannerAdManager.destroy(BannerAdManager.currentContainer);
    }

    @Override
    public void onRenderSuccess(View adView, float w, float h) {
        BannerAdManager.loading = false;

        // 兜底：使用 TTNativeExpressAd 的原始视图
        if (adView == null) {
            TTNativeExpressAd ad = BannerAdManager.bannerAd;
            if (ad != null) adView = ad.getExpressAdView();
            // With neither a rendered view nor an express view, nothing is attached, though
            // loading was already cleared above.
            if (adView == null) return;
        }

        FrameLayout managerContainer = BannerAdManager.currentContainer;
        FrameLayout target = managerContainer != null ? managerContainer : this.container;
        BannerAdManager.attachView(target, adView);

        adView.setOnTouchListener(new TouchDisallowListener());
    }

    @Override
    public void onRenderFail(View v, String msg, int code) {
        BannerAdManager.loading = false;
        Log.e("BannerManager", "render fail code=" + code + " msg=" + msg);
        container.removeAllViews();
    }
}
