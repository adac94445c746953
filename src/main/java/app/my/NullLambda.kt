/*
 * Acts as a one-argument function that returns null for any input. Its two companion fields are
 * separate instances.
 */
package app.my

import kotlin.jvm.internal.Lambda

internal class NullLambda private constructor() : Lambda<Any?>(1), (Any?) -> Any? {
    companion object {
        @kotlin.jvm.JvmField
        val ALL_LAMBDA = NullLambda()
        @kotlin.jvm.JvmField
        val NULL_LAMBDA = NullLambda()
    }
    override fun invoke(p1: Any?): Any? = null
}
