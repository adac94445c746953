/*
 * Holds one Retrofit client for the backend, built over a shared OkHttpClient with 30-second
 * connect, read and write timeouts and a Gson converter. retrofitInstance reads the base URL from
 * a system property on every call. It builds a new Retrofit only when that URL differs from the
 * current instance's.
 */
package com.telvomex.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the novel reader's API. The base URL is the same setting as the drama API's.
 */
public class HttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private static Retrofit retrofit;

    /**
     * The backend's base URL: system property "telvomex.baseUrl", default "http://api.example/".
     */
    public static String baseUrl() {
        return System.getProperty("telvomex.baseUrl", "http://api.example/");
    }

    /**
     * One shared instance; it is rebuilt only when the base URL setting has changed.
     */
    public static synchronized Retrofit retrofitInstance() {
        String baseUrl = baseUrl();
        // Retrofit requires the base URL to end in "/" and throws otherwise; relative service
        // paths such as "book/list" then resolve under it.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(CLIENT)
                    .addConverterFactory(GsonConverterFactory.create())
                    // callbacks on the main thread, as Retrofit does on a device (the JVM tests too)
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit;
    }
}
