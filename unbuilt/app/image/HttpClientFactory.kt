package app.image

import okhttp3.OkHttpClient

/** Creates a plain [OkHttpClient] with default settings. */
class HttpClientFactory : () -> OkHttpClient {
    /**
     * Every call builds a new client; FACTORY shares only the factory.
     */
    override fun invoke(): OkHttpClient = OkHttpClient()

    companion object {
        val FACTORY = HttpClientFactory()
    }
}
