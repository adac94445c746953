package app.ads;

import com.telvomex.App;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.ads2.InterstitialAdManager;

public final class AppInitCallback implements TTAdSdk.Callback {
    public final App app;

    public AppInitCallback(App app) {
        this.app = app;
    }

    @Override
    public final void success() {
        // Runs only after the ad SDK reports success; init2 always runs before preload2.
        InterstitialAdManager.init2(app);
        InterstitialAdManager.preload2();
    }

    @Override
    public final void fail(int code, String message) {
    }
}
