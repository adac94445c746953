/*
 * Defers one call until run, passing the key, time, code and four payload objects to the target
 * fixed by the constructor. Because each constructor also fixes the mode, the shared payload
 * fields are Object and run casts them back to the types that constructor accepted. A task built
 * for the monitor never reaches the download path.
 */
package app.core;

import app.event.EventConfig;
import app.event.EventExtra;
import app.model.DownloadParams;
import app.model.ListenerParams;

import com.bytedance.framwork.core.apm.SDKMonitor;

import org.json.JSONObject;

// Mode 0 dispatches a download on the owner's core; mode 1 forwards a service report to the SDK monitor,
// in which case the four payload fields hold JSON objects.
public final class DispatchTask implements Runnable {

    public final int mode;
    public final Object target;
    public final String key;
    public final long time;
    public final int code;
    public final Object params;
    public final Object listenerParams;
    public final Object extra;
    public final Object config;

    public DispatchTask(AppDownloader owner, String key, long time, int code, DownloadParams params, ListenerParams listenerParams, EventExtra extra, EventConfig config) {
        this.mode = 0;
        this.target = owner;
        this.key = key;
        this.time = time;
        this.code = code;
        this.params = params;
        this.listenerParams = listenerParams;
        this.extra = extra;
        this.config = config;
    }

    @Override
    public final void run() {
        // Any mode other than 0 takes the monitor path. Only the two constructors set mode, to 0
        // or 1.
        switch (this.mode) {
            case 0:
                ((AppDownloader) this.target).downloadCore.dispatch(this.key, this.time, this.code, (DownloadParams) this.params, (ListenerParams) this.listenerParams, (EventExtra) this.extra, (EventConfig) this.config);
                return;
            default:
                ((SDKMonitor) this.target).monitorService(this.key, this.code, (JSONObject) this.params, (JSONObject) this.listenerParams, (JSONObject) this.extra, (JSONObject) this.config, this.time);
                return;
        }
    }

    /**
     * Arguments arrive with time last, matching the order monitorService takes, whereas the mode-0
     * constructor takes time second.
     */
    public DispatchTask(SDKMonitor monitor, String key, int code, JSONObject params, JSONObject listenerParams, JSONObject extra, JSONObject config, long time) {
        this.mode = 1;
        this.target = monitor;
        this.key = key;
        this.code = code;
        this.params = params;
        this.listenerParams = listenerParams;
        this.extra = extra;
        this.config = config;
        this.time = time;
    }
}
