package com.meituan.ai.speech.base.log

import android.content.Context
import com.meituan.ai.speech.base.utils.NetworkUtils
import unnamed.MetricBuilder

/**
 * Cat reports of the speech SDK under its cat id 230: custom indicators as metrics through
 * MetricBuilder, network calls through a monitor service. Both carry the uuid given to init.
 * Network calls are dropped until init has run, since the monitor service needs a context.
 */
object CatMonitor {

    private const val CAT_ID = 230

    private const val SOURCE = "ai_speech_sdk_tts"

    @Volatile
    private var context: Context? = null

    @Volatile
    private var appKey: String = ""

    @Volatile
    private var uuid: String = ""

    @Volatile
    private var monitor: com.dianping.monitor.impl.a? = null

    fun init(context: Context, appKey: String?, uuid: String?) {
        val appContext = context.applicationContext ?: context
        this.context = appContext
        this.appKey = appKey ?: ""
        this.uuid = uuid ?: ""
        monitor = object : com.dianping.monitor.impl.a(appContext, CAT_ID, SOURCE) {
            override fun getUnionid(): String {
                return this@CatMonitor.uuid
            }
        }
    }

    /**
     * One metric a pair: its name and values, then the tags of the report.
     */
    fun uploadCustomIndicator(context: Context, values: List<Pair<String, List<Float>>>, tags: List<Pair<String, String?>>) {
        val builder = MetricBuilder(CAT_ID, context, uuid)
        for ((key, value) in values) {
            builder.addValues(key, value)
        }
        for ((key, value) in tags) {
            builder.addTags(key, value)
        }
        send(builder)
    }

    /**
     * One value a metric name.
     */
    fun uploadCustomIndicator(context: Context, values: Map<String, Float>, tags: Map<String, String?>) {
        val builder = MetricBuilder(CAT_ID, context, uuid)
        for ((key, value) in values) {
            builder.addValues(key, listOf(value))
        }
        for ((key, value) in tags) {
            builder.addTags(key, value)
        }
        send(builder)
    }

    private fun send(builder: MetricBuilder) {
        if (appKey.isNotEmpty()) {
            builder.addTags("appKey", appKey)
        }
        builder.send()
    }

    /**
     * One network call: its result code, command, sizes in bytes, time in ms and url, with the
     * headers both ways; sampleRate in percent.
     */
    fun uploadNetIndicator(code: Int,
                           command: String,
                           requestSize: Int,
                           responseSize: Int,
                           costTime: Int,
                           url: String?,
                           headerReq: HashMap<String, String>?,
                           headerResp: HashMap<String, String>?,
                           sampleRate: Int,
                           error: String?) {
        val service = monitor ?: return
        val netType = context?.let { NetworkUtils.getAPNType(it) } ?: 0
        service.pvCat(System.currentTimeMillis(), command, netType, code, costTime, 0, 0,
                requestSize, responseSize, null, null, sampleRate, null, url, null,
                headerReq, headerResp, null, error)
    }
}
