package app.detail.compose

/**
 * Maps an item index to `transform(items[index])`; used as the contentType lambda of lazy lists.
 */
internal class IndexedItemLambda(
    private val items: List<*>,
    private val mode: Int,
    private val transform: Function1<Any?, Any?>,
) : Function1<Int, Any?> {

    /**
     * The mode never changes the result. Every branch applies transform to items[p1], which throws
     * if p1 is out of range.
     */
    override fun invoke(p1: Int): Any? = when (mode) {
        0 -> transform.invoke(items[p1])
        1 -> transform.invoke(items[p1])
        else -> transform.invoke(items[p1])
    }
}
