/*
 * Callback told of show, click and dismiss, each with JSON parameters.
 */
package events;

import org.json.JSONObject;

public interface StatusCallback {
    void onShow(JSONObject params);
    void onClick(JSONObject params);
    void onDismiss(JSONObject params);
}
