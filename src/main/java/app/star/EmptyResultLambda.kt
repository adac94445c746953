package app.star

/** Function that ignores its argument and always returns null. */
object EmptyResultLambda : (Any?) -> Any? {
    /**
     * The argument is never read, so any value, including null, is accepted.
     */
    override fun invoke(p: Any?): Any? = null
}
