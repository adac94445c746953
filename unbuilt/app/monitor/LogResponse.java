/*
 * Mutable holder for a send result: an int status and a JSON payload.
 */
package app.monitor;

import org.json.JSONObject;

/**
 * LogResponse — 日志发送响应
 */
public final class LogResponse {
    public int status;
    public JSONObject payload;
}
