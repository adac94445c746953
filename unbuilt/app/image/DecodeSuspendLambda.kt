package app.image

import android.graphics.Bitmap
import app.chain.RequestChain
import app.decode.Decoder
import app.request.LoadRequest

/** Suspend body that runs [request] through the loader's interceptor chain, starting at index 0. */
class DecodeSuspendLambda(
    private val request: LoadRequest,
    private val loader: ActivityLaunchEffect,
    private val decoder: Decoder,
    private val owner: RequestOwner,
    private val bitmap: Bitmap?,
) {
    suspend operator fun invoke(): Any? {
        // Index 0 starts the chain at the first interceptor; request is passed twice, as both the
        // initial and the current request.
        val list = loader.interceptors
        // The last flag tells the chain whether a bitmap is already available.
        return RequestChain(request, list, 0, request, decoder, owner, bitmap != null).proceed(request)
    }
}
