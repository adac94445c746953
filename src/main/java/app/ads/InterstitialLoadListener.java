/*
 * Copies SDK load callbacks into InterstitialAdManager's static fields. An error clears both
 * isLoading and the stored ad. A successful load stores the ad but leaves isLoading set, and
 * either cached callback clears it.
 */
package app.ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public final class InterstitialLoadListener implements TTAdNative.FullScreenVideoAdListener {
    @Override
    public void onError(int code, String msg) {
        InterstitialAdManager.isLoading = false;
        InterstitialAdManager.fullScreenAd = null;
        Log.w("InterstitialMgr", "onError(): code=" + code + ", msg=" + msg);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // isLoading is left true here, so the manager still counts as loading until a cached
        // callback or onError arrives.
        InterstitialAdManager.fullScreenAd = ad;
        Log.d("InterstitialMgr", "onFullScreenVideoAdLoad(): ad=" + ad);
    }

    @Override
    public void onFullScreenVideoCached() {
        InterstitialAdManager.isLoading = false;
        Log.d("InterstitialMgr", "onFullScreenVideoCached(): cache ok (no ad param)");
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        InterstitialAdManager.isLoading = false;
        Log.d("InterstitialMgr", "onFullScreenVideoCached(ad): cache ok, ad=" + ad);
    }
}
