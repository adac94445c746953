package app.ads;

import com.telvomex.App;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public final class AppInitCallback implements TTAdSdk.Callback {
    public final App app;

    public AppInitCallback(App app) {
        this.app = app;
    }

    @Override
    public final void success() {
        // Runs only after the ad SDK reports success; init always runs before preload.
        InterstitialAdManager.init(app);
        InterstitialAdManager.preload();
    }

    @Override
    public final void fail(int code, String message) {
    }
}
