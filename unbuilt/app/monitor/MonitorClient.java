/*
 * Creates a monitoring client keyed by a type string and registers it in the process-wide
 * LogStore. MonitorLogQueue checks that registration before queuing logs for the key. The
 * constructor builds the key, lazily creates the shared store with double-checked locking on its
 * class, and then adds itself to the store's clients map.
 */
package app.monitor;

import android.content.Context;
import android.text.TextUtils;

import app.download.TaskHandler;
import app.logstore.LogStore;
import app.settings.MonitorSettings;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MonitorClient {

    public final String typeKey;
    public String sessionKey;
    public final String channel;
    public final TaskHandler typeConfig;
    public final MonitorSettings settings;
    public final CollectDelayScheduler scheduler;
    public long lastUpdateTime;
    public final LogStore registry;

    public MonitorClient(final CollectDelayScheduler scheduler, final Context context, final TaskHandler typeConfig, final MonitorSettings settings, final String channel) {
        this.scheduler = scheduler;
        this.channel = channel;
        this.typeConfig = typeConfig;
        this.settings = settings;
        StringBuilder builder = new StringBuilder();
        String prefix = (String) typeConfig.payload;
        // The key is the config payload followed by "sdk_monitor"; for example, payload "ad_"
        // gives "ad_sdk_monitor".
        String key = builder.append(prefix).append("sdk_monitor").toString();
        this.typeKey = key;
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("type is empty.");
        } else {
            if (LogStore.instance == null) {
                synchronized (LogStore.class) {
                    if (LogStore.instance == null) {
                        LogStore.instance = new LogStore(context);
                    }
                }
            }

            this.registry = LogStore.instance;
            final AtomicBoolean stopped = (AtomicBoolean) registry.stopped;
            // Registration is skipped once the store is stopped, and a second client with the same
            // key replaces the first in the map.
            if (!stopped.get()) {
                ((ConcurrentHashMap) registry.clients).put(typeKey, this);
            }
        }
    }

}
