/*
 * Bundles a MetricsCache with a pending list and a Handler that exists only when a looper is
 * given.
 */
package app.metrics

import android.os.Handler
import android.os.Looper

class MetricsDispatcher(val cache: MetricsCache, looper: Looper?) {

    /**
     * Null when the constructor receives no looper.
     */
    val handler: Handler? = looper?.let { Handler(it) }
    val pending = ArrayList<Any>()

}
