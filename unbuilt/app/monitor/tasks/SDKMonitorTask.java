/*
 * Runs one of three jobs on the given monitor, chosen by taskType. Type 0 walks the addresses from
 * d, requests each with encrypt=close appended, and posts the string from f as a UTF-8 body. It
 * parses the first reply as JSON and picks the first data item holding the key from h, then passes
 * SettingsUtils.parse of that item to a. Type 1 calls b(0L, true) on i's value. Any other type
 * calls b(true) on j's value when both i and j are non-null.
 */
package app.monitor.tasks;

import android.text.TextUtils;

import com.bytedance.framwork.core.apm.SDKMonitor;

import logging.MonitorLogger;
import network.HttpUtils;
import settings.SettingsUtils;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SDKMonitorTask implements Runnable {
    public final int taskType;
    public final SDKMonitor monitor;

    public SDKMonitorTask(SDKMonitor monitor, int taskType) {
        this.taskType = taskType;
        this.monitor = monitor;
    }

    @Override
    public void run() {
        switch (this.taskType) {
            case 0: {
                try {
                    // When c returns null the task ends before any request is made.
                    if (SDKMonitor.c(this.monitor) == null) {
                        return;
                    }
                    Iterator iterator = SDKMonitor.d(this.monitor).iterator();
                    while (iterator.hasNext()) {
                        // The encrypt=close parameter is appended to every address before the
                        // request.
                        String url = SDKMonitor.a(this.monitor, (String) iterator.next()).append("&encrypt=close").toString();
                        try {
                            // e is called before each request, and its result, if any, is not
                            // used.
                            SDKMonitor.e(this.monitor);
                            String params = SDKMonitor.f(this.monitor);
                            byte[] body = null;
                            // A null or empty params string leaves body null.
                            if (params != null && params.length() > 0) {
                                try {
                                    body = params.getBytes("UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    // If UTF-8 is reported unsupported, the platform default
                                    // charset encodes the body instead.
                                    body = params.getBytes();
                                }
                            }
                            // A null response skips parsing but still ends the loop through the
                            // return below.
                            byte[] response = (byte[]) HttpUtils.request(url, body, false, null).body;
                            if (response != null) {
                                // new String(byte[]) decodes with the platform default charset.
                                JSONObject settings = new JSONObject(new String(response));
                                if (SDKMonitor.g(this.monitor)) {
                                    MonitorLogger.log("SDK origin settings:" + settings.toString());
                                }
                                JSONObject appSettings = null;
                                String key = SDKMonitor.h(this.monitor);
                                try {
                                    // An empty key or a nonzero error_no leaves appSettings null;
                                    // a missing error_no reads as 0 through optInt. For example,
                                    // with key "k" and data [{"x":{}},{"k":{...}}], index 0 has no
                                    // "k", and index 1 matches and ends the scan.
                                    if (!TextUtils.isEmpty(key) && settings.optInt("error_no") == 0) {
                                        JSONArray data = settings.optJSONArray("data");
                                        if (data != null && data.length() > 0) {
                                            int index = 0;
                                            while (true) {
                                                if (index >= data.length()) {
                                                    break;
                                                }
                                                JSONObject item = data.optJSONObject(index);
                                                if (item != null) {
                                                    JSONObject entry = item.optJSONObject(key);
                                                    if (entry != null) {
                                                        appSettings = entry;
                                                        break;
                                                    }
                                                }
                                                index++;
                                            }
                                        }
                                    }
                                } catch (Exception ignored) {
                                }
                                // appSettings may still be null here, and parse gets it together
                                // with the key from h.
                                SDKMonitor.a(this.monitor, SettingsUtils.parse(SDKMonitor.h(this.monitor), appSettings));
                            }
                            // 请求未抛异常即结束，不再尝试其余地址
                            return;
                        } catch (Throwable error) {
                            // A failure on one address is printed and the loop moves on to the
                            // next address.
                            error.printStackTrace();
                        }
                    }
                } catch (Throwable e) {
                    // Reached only for errors outside the inner try, such as from c, d or a
                    // building the URL. Once the flag read by a(monitor) is set, later failures
                    // skip the b(monitor).a(monitor) call.
                    if (!SDKMonitor.a(this.monitor)) {
                        SDKMonitor.a(this.monitor, true);
                        SDKMonitor.b(this.monitor).a(this.monitor);
                    }
                    e.printStackTrace();
                }
                // If every address failed, the task ends without passing any settings to a.
                return;
            }
            case 1: {
                if (SDKMonitor.i(this.monitor) != null) {
                    SDKMonitor.i(this.monitor).b(0L, true);
                    return;
                }
                return;
            }
            default: {
                // Both i and j must be non-null, although only j's value is used.
                if (SDKMonitor.i(this.monitor) != null && SDKMonitor.j(this.monitor) != null) {
                    SDKMonitor.j(this.monitor).b(true);
                }
                return;
            }
        }
    }
}
