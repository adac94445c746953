/*
 * Builds the one Retrofit instance on a logging OkHttpClient with the base URL from HttpUtils. Two
 * service proxies are created from it on first access to their lazy values.
 */
package app.base

import com.telvomex.http.HttpUtils
import com.telvomex.service.DramaInfoService
import com.telvomex.service.PlayletRecodeService
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor as LoggingInterceptor
import okhttp3.logging.HttpLoggingInterceptor.Level as LogLevel
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** OkHttpClient with full body logging and 30-second timeouts. */
private val cachedClient =
    run {
        // cachedClient must stay declared above retrofit: top-level properties initialize in file
        // order, and retrofit reads this client while it is built.
        val logging =
            LoggingInterceptor().apply {
                // BODY logs headers and full request and response bodies.
                level = LogLevel.BODY
            }
        // Connect, read and write each have their own 30-second limit, and exceeding one fails the
        // call with an exception.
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

/** Lazily created DramaInfoService, built on [retrofit]. */
val lazyService =
    lazy {
        // Deferred until first use, so retrofit is already initialized even though it is declared
        // below.
        retrofit.create(DramaInfoService::class.java)
    }

/** Lazily created PlayletRecodeService, built on [retrofit]. */
val lazyApi =
    lazy {
        // lazy uses its default synchronized mode, so concurrent first accesses still create only
        // one service.
        retrofit.create(PlayletRecodeService::class.java)
    }

/**
 * Both lazy services share this instance and its single OkHttp client.
 */
val retrofit =
    Retrofit
        .Builder()
        .baseUrl(HttpUtils.baseUrl())
        .client(cachedClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
