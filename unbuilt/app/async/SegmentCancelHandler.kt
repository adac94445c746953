/*
 * Releases the stored SemaphoreOwner when called, whatever the cause.
 */
package app.async

import kotlin.jvm.internal.Lambda

class SegmentCancelHandler(val segment: SemaphoreOwner, waiter: OwnerWaiter?, val state: Int) : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        when (state) {
            0 -> {
                segment.release(null)
            }
            else -> {
                // When state is not 0, the updater first sets the owner's field to null, so the
                // release runs after it is cleared.
                SemaphoreOwner.updater.set(segment, null)
                segment.release(null)
            }
        }
    }
}
