/*
 * Builds a TaskRequest from the value 1, the stored SemaphoreOwner and the second argument.
 */
package app.async

import kotlin.jvm.internal.Lambda

import app.functions.ComposableSlot
import app.task.TaskRequest

class CreateTaskLambda(val element: SemaphoreOwner) : Lambda<Any?>(3), ComposableSlot<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Only a null first argument is accepted.
        if (p1 != null) {
            throw ClassCastException()
        } else {
            // The third argument is never read.
            return TaskRequest(1, element, p2)
        }
    }
}
