/*
 * Keeps only the latest MetricsEntry for each group id; update overwrites exactly as insert does.
 */
package app.metrics

import java.util.HashMap

class MetricsStore : MetricsSink {

    val entries = HashMap<String, MetricsEntry>()

    override fun insert(groupId: String, metrics: MetricsEntry) {
        // A second entry with the same groupId replaces the first.
        entries[groupId] = metrics
    }

    override fun update(groupId: String, metrics: MetricsEntry) {
        insert(groupId, metrics)
    }
}
