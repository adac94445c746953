/*
 * When the user picks any dislike reason, destroys the banner through BannerAdManager for the
 * container given at construction; showing or cancelling the dislike dialog does nothing.
 */
package app.ads;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdDislike;

/**
 * Banner 广告的不喜欢反馈回调
 *  用于广告被用户点击不喜欢后的处理逻辑
 */
public final class BannerDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final FrameLayout container;

    public BannerDislikeCallback(FrameLayout container){
        this.container = container;
    }

    @Override public void onShow() {}
    @Override public void onSelected(int position, String value, boolean lastOne) { BannerAdManager.destroy(container); }
    @Override public void onCancel() {}
}
