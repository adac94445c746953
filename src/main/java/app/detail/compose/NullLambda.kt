package app.detail.compose

/**
 * Content-type lambda that yields null for every item; one instance per lazy list using it.
 */
internal class NullLambda private constructor(private val mode: Int) : Function1<Any?, Any?> {
    /**
     * Every mode returns null, so the instances differ only by identity. Lists using them give
     * every item the same null content type.
     */
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> null
        1 -> null
        else -> null
    }

    companion object {
        /** Used by the chapter row of [ChapterListLambda]. */
        val chapterContentType = NullLambda(0)
        /** Used by the LazyRow of [ItemsScopeLambda]. */
        val dramaRowContentType = NullLambda(1)
        val otherContentType = NullLambda(2)
    }
}
