/*
 * Holds per-app monitoring state and steps the collection delay pushed to SDKMonitorUtils for
 * appId through a fixed back-off.
 */
package app.monitor;

import com.bytedance.framwork.core.apm.SDKMonitorUtils;

/**
 * CollectDelayScheduler — 收集延迟调度器
 */
public final class CollectDelayScheduler {

    public String appId;

    /**
     * In milliseconds, as written by advanceCollectDelay.
     */
    public volatile long collectDelay;

    public volatile long lastUploadTime;

    public int attempts;

    public volatile long lastFlushTime;

    public int failures;

    public String processName;

    public boolean enabled;

    public MonitorClient monitor;

    /**
     * 推进收集延迟
     * attempts: 0→5min, 1→15min, 2→30min, 3+→30min
     */
    public final void advanceCollectDelay() {
        // Each call increments attempts. For example, the third call (attempts 2) sets 1800000 ms,
        // and every later call stays at 1800000, even if attempts wraps negative.
        if (attempts == 0) {
            collectDelay = 300000L;    // 5 minutes
            attempts++;
        } else if (attempts == 1) {
            collectDelay = 900000L;    // 15 minutes
            attempts++;
        } else if (attempts == 2) {
            collectDelay = 1800000L;   // 30 minutes
            attempts++;
        } else {
            collectDelay = 1800000L;   // 30 minutes (capped)
            attempts++;
        }
        SDKMonitorUtils.getInstance(appId).setCollectDelay(collectDelay);
    }
}
