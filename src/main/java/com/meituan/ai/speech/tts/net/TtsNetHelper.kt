/*
 * Lazily builds three networking singletons, each created once on first access: an OkHttp client,
 * a Retrofit instance whose call factory wraps that client, and a single-thread executor. Reading
 * retrofit first also builds client.
 */
package com.meituan.ai.speech.tts.net

import com.sankuai.android.jarvis.Jarvis
import com.sankuai.meituan.retrofit2.Retrofit
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import unnamed.ChannelFactories
import unnamed.HttpClientConfigurer
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory

object TtsNetHelper {
    /**
     * The shared configurer runs first, so the 60-second timeouts and the retry flag set
     * afterwards replace any values it gave those options.
     */
    val client: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
        HttpClientConfigurer.configure(builder)
        builder
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()
    }

    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
                .baseUrl("https://tts.service.example/")
                .callFactory(ChannelFactories.create(client))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }

    /**
     * With core and maximum size both 1 and an unbounded deque, tasks run one at a time in
     * submission order and extra tasks queue instead of being rejected.
     */
    val threadPool: ThreadPoolExecutor by lazy {
        Jarvis.newThreadPoolExecutor(
                "speechTts-netHelper", 1, 1, 0, TimeUnit.SECONDS, LinkedBlockingDeque()
        )
    }
}
