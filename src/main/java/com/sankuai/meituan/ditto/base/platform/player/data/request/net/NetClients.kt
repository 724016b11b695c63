/*
 * Holds one shared OkHttpClient and two Retrofit instances, one for the auth host and one for the
 * speech host, each built on first use. Both Retrofit instances pass the same client through
 * ChannelFactories and decode JSON with Gson, so they share timeouts and retry behaviour. Callers
 * reach them only through getAuthRetrofit and getSpeechRetrofit.
 */
package com.sankuai.meituan.ditto.base.platform.player.data.request.net

import com.sankuai.meituan.retrofit2.Retrofit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import java.util.concurrent.TimeUnit

import unnamed.ChannelFactories
import unnamed.HttpClientConfigurer
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory

object NetClients {
    // Created but never attached to the client.
    private val loggingInterceptor: HttpLoggingInterceptor

    private val okHttpClient: Lazy<OkHttpClient>

    private val authRetrofit: Lazy<Retrofit>

    private val speechRetrofit: Lazy<Retrofit>

    init {
        loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // Kotlin's default lazy is synchronized, so concurrent first calls from either Retrofit
        // still build a single client.
        okHttpClient = lazy {
            OkHttpClient.Builder().also {
                // The configurer runs before the timeout and retry calls below, so those later
                // settings replace any values it set for the same options.
                HttpClientConfigurer.configure(it)
            }.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()
        }
        // The first call to getAuthRetrofit builds this instance, which in turn builds the shared
        // client if it does not exist yet.
        authRetrofit = lazy {
            Retrofit.Builder()
                .baseUrl("https://auth-ai.example")
                .callFactory(ChannelFactories.create(getOkHttpClient()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        // Built like the auth instance with the same client and converter; only the base URL
        // differs.
        speechRetrofit = lazy {
            Retrofit.Builder()
                .baseUrl("https://speech.example")
                .callFactory(ChannelFactories.create(getOkHttpClient()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
    }

    private fun getOkHttpClient() = okHttpClient.value

    fun getAuthRetrofit() = authRetrofit.value

    fun getSpeechRetrofit() = speechRetrofit.value
}
