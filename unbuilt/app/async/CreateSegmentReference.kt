/*
 * Builds a new SemaphoreSegment from a Long id, taken from the first argument, and a nullable
 * previous segment, taken from the second, always passing 0 as the third value.
 */
package app.async

class CreateSegmentReference(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
        kotlin.jvm.internal.k_2(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val id = (p1 as Number).toLong()
        val prev = p2 as SemaphoreSegment?
        val segmentSize = SemaphoreSupport.segmentSize
        return SemaphoreSegment(id, prev, 0)
    }

    companion object {
        @JvmField
        val INSTANCE = CreateSegmentReference(2, SemaphoreSupport::class.java, "createSegment",
                "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1)
    }
}
