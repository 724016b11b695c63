/*
 * Keeps one process-wide uuid, seeded from the app's private preferences. When getUUid finds it
 * empty, it queues a request to a background thread. That thread tries a quick local-cache lookup
 * and then a full lookup, saves any non-empty result and posts the value to registered listeners
 * on the main thread. Callers get the current value at once, possibly empty, and receive the
 * fetched one through UuidChangeListener.
 */
package com.dianping.horaibase

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.dianping.horai.utils.app
import com.meituan.uuid.GetUUID

object UUidManager {
    var uuid: String = ""
    val handlerThread = HandlerThread("getuuid")
    val handler = Handler(Looper.getMainLooper())//用于切换主线程
    lateinit var uuidHandler: Handler
    val GET_UUID = 1
    var listenrs= mutableListOf<UuidChangeListener>()

    /**
     * The thread starts and uuidHandler is assigned here, before any getUUid call can send to it.
     */
    init {
        initHandlerThread()
        // With no app context or no saved key, uuid starts as "".
        uuid = app()?.getSharedPreferences(app()?.packageName, Context.MODE_PRIVATE)?.getString("uuid", "")
                ?: ""
    }

    fun initHandlerThread() {
        handlerThread.start()
        // Bound to the background looper, so the library lookups stay off the main thread.
        uuidHandler = object : Handler(handlerThread.looper) {
            override fun handleMessage(msg: Message?) {
                if (msg?.what == GET_UUID) {
                    //如果uuid为空
                    if (TextUtils.isEmpty(uuid)) {
                        //内部库获取
                        val tmp = GetUUID.getInstance().loadUUIDFromLocalCacheInstant(app())
                        if (!TextUtils.isEmpty(tmp)) {
                            uuid = tmp
                        }
                    }
                    // The full lookup runs only when the cache lookup gave nothing.
                    if (TextUtils.isEmpty(uuid)) {
                        //内部库获取
                        val tmp = GetUUID.getInstance().getUUID(app())
                        if (!TextUtils.isEmpty(tmp)) {
                            uuid = tmp
                        }
                    }
                    //已经获取
                    if (!TextUtils.isEmpty(uuid)) {
                        app()?.apply {
                            val sp = getSharedPreferences(packageName, Context.MODE_PRIVATE)
                            sp?.edit()?.putString("uuid", uuid)?.apply()
                        }
                    }
                    // Listeners run on the main thread, even when uuid is still empty.
                    handler.post {
                        notifyListeners(uuid)
                    }
                }
            }
        }
    }

    fun getUUid(): String {
        if (TextUtils.isEmpty(uuid)) {
            // Each call made while the uuid is empty queues another message. Later messages skip
            // the lookups once the uuid is filled, but still notify the listeners.
            var msg = Message.obtain()
            msg.what = GET_UUID
            uuidHandler.sendMessage(msg)
        }
        return uuid
    }

    fun notifyListeners(uuid:String){
        listenrs.forEach {
            it.onChange(uuid)
        }
    }
    fun addUuidChangeListener(listener: UuidChangeListener) {
        // Adding an already registered listener has no effect.
        if (!listenrs.contains(listener)) {
            listenrs.add(listener)
        }
    }

    fun removeUuidChangeListener(listener: UuidChangeListener) {
        if (listenrs.contains(listener)) {
            listenrs.remove(listener)
        }
    }

    interface UuidChangeListener {
        fun onChange(uuid: String)
    }

}
