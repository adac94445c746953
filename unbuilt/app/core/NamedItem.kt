/*
 * Named items whose subclasses supply getDuration; toString returns name.
 */
package app.core

abstract class NamedItem(val name: String, val enabled: Boolean) {
    var expiresAt = -1L
    var owner: Bucket? = null
    final override fun toString(): String = name
    abstract fun getDuration(): Long
}
