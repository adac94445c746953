/*
 * Mutable state of one ad view behind the AdState interface. The getters read fields directly. The
 * only transitions defined here set mode to 1, set state to 2, or clear loading. muted, destroyed,
 * retryCount, extras, loader and payload have no accessors here and are used only as public
 * fields.
 */
package app.settings.ad;

import adcore.AdState;
import loader.AdLoader;

import org.json.JSONObject;

public final class AdViewState implements AdState {
    public int state;
    public int mode;
    public boolean muted;
    public boolean closed;
    public boolean rewarded;
    public boolean destroyed;
    public boolean loading;
    public int retryCount;
    public boolean enabled;
    public boolean skippable;
    public boolean visible;
    public boolean finished;
    public JSONObject extras;
    public AdLoader loader;
    public Object payload;

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean isSkippable() {
        return this.skippable;
    }

    @Override
    public final boolean isVisible() {
        return this.visible;
    }

    @Override
    public final int getState() {
        return this.state;
    }

    @Override
    public final int getMode() {
        return this.mode;
    }

    @Override
    public final boolean isFinished() {
        return this.finished;
    }

    @Override
    public final boolean isLoading() {
        return this.loading;
    }

    @Override
    public final boolean isRewarded() {
        return this.rewarded;
    }

    @Override
    public final boolean isClosed() {
        return this.closed;
    }

    @Override
    public final void setModeOne() {
        this.mode = 1;
    }

    @Override
    public final void setStateTwo() {
        this.state = 2;
    }

    /**
     * Only loading is cleared; finished, closed and state keep their values.
     */
    @Override
    public final void stopLoading() {
        this.loading = false;
    }
}
