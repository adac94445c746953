package app.base

import app.logging.LogLevel
import app.logging.LoggingInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** OkHttpClient with full body logging and 30-second timeouts. */
private val cachedClient =
    run {
        val logging =
            LoggingInterceptor().apply {
                // BODY logs headers and full request and response bodies.
                level = LogLevel.BODY
            }
        OkHttpClient
            .Builder()
            .addInterceptor(logging)
            .connectTimeout(
                30,
                TimeUnit.SECONDS,
            ).readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

/** Lazily created APIService, built on [retrofit]. */
val lazyService =
    lazy {
        // Deferred until first use, so retrofit is already initialized even though it is declared
        // below.
        retrofit.create(APIService::class.java)
    }

/** Second lazily created APIService, built on [retrofit]. */
val lazyApi =
    lazy {
        retrofit.create(APIService::class.java)
    }

/**
 * Both lazy services share this instance and its single OkHttp client.
 */
val retrofit =
    Retrofit
        .Builder()
        .baseUrl("http://api.example/")
        .client(cachedClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
