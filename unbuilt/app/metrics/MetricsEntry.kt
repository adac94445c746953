/*
 * Holds one metric's fixed identity, category, start time, extras and tag, plus counters that
 * change after creation.
 */
package app.metrics

import org.json.JSONArray
import org.json.JSONObject

class MetricsEntry(
        val name: String,
        val groupId: String,
        val category: Int,
        val startTime: Long,
        val extras: JSONObject?,
        val tag: String?
) {

    var ratio: Double = 0.0
    var failures: Int = 0
    var samples: JSONArray? = null
    /**
     * Starts equal to startTime.
     */
    var lastReportTime: Long = startTime
}
