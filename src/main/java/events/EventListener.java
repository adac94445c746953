/*
 * Receives a named event together with its parameters as a JSON object.
 */
package events;

import org.json.JSONObject;

public interface EventListener {

  void onEventV3(String eventName, JSONObject params);
}
