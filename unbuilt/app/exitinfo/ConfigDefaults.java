/*
 * Builds a RecommendRowItems default with enabled set to false, hands it to a MetricsTask on the
 * shared dispatcher, then publishes it as the static default.
 */
package app.exitinfo;

import app.metrics.MetricsTask;

public abstract class ConfigDefaults {
    public static final RecommendRowItems defaults;

    static {
        RecommendRowItems items = new RecommendRowItems();
        items.enabled = false;
        app.core.DispatcherHolder.dispatcher.execute(new MetricsTask(items, 10));
        defaults = items;
    }
}
