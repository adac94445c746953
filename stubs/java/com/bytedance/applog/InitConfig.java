// Stand-in for the AppLog analytics SDK (not served by any registry): only the members this app calls.
package com.bytedance.applog;

public final class InitConfig {
    final String appId;
    final String channel;
    int uriConfig;
    boolean autoStart;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        // Never read in this stub; the SDK uses it to choose its report endpoints.
        this.uriConfig = uriConfig;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }
}
