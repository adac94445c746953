package app.image

import app.request.LoadRequest

/**
 * Suspend body that executes [request] on [loader]; [kind] (0 or 1) is passed
 * through as the execution type.
 */
class FetchLambda(
    private val loader: ActivityLaunchEffect,
    private val request: LoadRequest,
    private val kind: Int,
) {
    suspend operator fun invoke(): Any? =
        when (kind) {
            // Any kind other than 0, including negatives, executes with type 1.
            0 -> ActivityLaunchEffect.execute(loader, request, 0)
            else -> ActivityLaunchEffect.execute(loader, request, 1)
        }
}
