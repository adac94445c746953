package app.ads;

import android.os.SystemClock;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public final class InterstitialInteractionListener  implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    @Override public void onAdShow() { Log.d("InterstitialMgr", "onAdShow()"); }
    @Override public void onAdVideoBarClick() { Log.d("InterstitialMgr", "onAdVideoBarClick()"); }
    @Override public void onSkippedVideo() { Log.d("InterstitialMgr", "onSkippedVideo()"); }
    @Override public void onVideoComplete() { Log.d("InterstitialMgr", "onVideoComplete()"); }

    @Override
    public void onAdClose() {
        // 记录关闭时的时间戳，然后重新预加载
        long lastShowTime = InterstitialAdManager.lastShowTs = SystemClock.elapsedRealtime();
        // The closed ad is dropped before preload() requests a new one. elapsedRealtime is
        // monotonic, so wall-clock changes do not shift lastShowTime.
        InterstitialAdManager.fullScreenAd = null;
        Log.d("InterstitialMgr", "onAdClose(): lastShowTs=" + lastShowTime + ", start preload()");
        InterstitialAdManager.preload();
    }
}
