/*
 * Holds the values of one report so they can be passed on later as a Runnable. Every argument is
 * stored unchanged in a final field, and the extra JSON is kept by reference. run hands the same
 * seven values to the monitor's a when taskType is 0, and to b otherwise.
 */
package app.monitor.tasks;

import com.bytedance.framwork.core.apm.SDKMonitor;

import org.json.JSONObject;

public final class SDKMonitorReportTask implements Runnable {
    public final long duration;
    public final long timestamp;
    public final String url;
    public final String ip;
    public final String traceCode;
    public final int status;
    public final JSONObject extra;
    public final int taskType;
    public final SDKMonitor monitor;

    public SDKMonitorReportTask(SDKMonitor monitor, long duration, long timestamp, String url, String ip, String traceCode, int status, JSONObject extra, int taskType) {
        this.taskType = taskType;
        this.monitor = monitor;
        this.duration = duration;
        this.timestamp = timestamp;
        this.url = url;
        this.ip = ip;
        this.traceCode = traceCode;
        this.status = status;
        this.extra = extra;
    }

    @Override
    public void run() {
        // Only 0 selects a; every other taskType value, negative ones included, goes to b with the
        // same arguments.
        switch (this.taskType) {
            case 0:
                this.monitor.a(this.duration, this.timestamp, this.url, this.ip, this.traceCode, this.status, this.extra);
                return;
            default:
                this.monitor.b(this.duration, this.timestamp, this.url, this.ip, this.traceCode, this.status, this.extra);
                return;
        }
    }
}
