/*
 * Caches a device UUID. The object's init loads it from the app's SharedPreferences, and getUUid
 * returns the cached value, queuing a background lookup on the "getuuid" thread when it is empty.
 * The background handler tries GetUUID's local cache, then its full lookup, saves any non-empty
 * result under "uuid", and posts notifyListeners to the main thread.
 */
package com.dianping.horai.base

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.dianping.horai.utils.app
import com.meituan.uuid.GetUUID
import java.util.ArrayList

object UUidManager {

    /**
     * An empty string means the UUID is not yet known; the background handler fills it in.
     */
    var uuid = ""

    val handlerThread = HandlerThread("getuuid")

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    val GET_UUID: Int = 1

    var listenrs: MutableList<UuidChangeListener> = ArrayList()

    init {
        // This must run before any getUUid call, because uuidHandler is only assigned inside
        // initHandlerThread.
        initHandlerThread()
        val sp = app().getSharedPreferences(app().packageName, Context.MODE_PRIVATE)
        uuid = sp?.getString("uuid", "") ?: ""
    }

    /**
     * 初始化HandlerThread
     */
    fun initHandlerThread() {
        handlerThread.start()
        uuidHandler = object : Handler(handlerThread.looper) {
            override fun handleMessage(msg: Message?) {
                when (msg?.what) {
                    GET_UUID -> {
                        // The cheap local cache is tried first; the full getUUID lookup below runs
                        // only if uuid is still empty after it.
                        if (TextUtils.isEmpty(uuid)) {
                            val tempUUid = GetUUID.getInstance().loadUUIDFromLocalCacheInstant(app())
                            if (!TextUtils.isEmpty(tempUUid)) {
                                uuid = tempUUid
                            }
                        }
                        if (TextUtils.isEmpty(uuid)) {
                            val tempUUid = GetUUID.getInstance().getUUID(app().applicationContext)
                            if (!TextUtils.isEmpty(tempUUid)) {
                                uuid = tempUUid
                            }
                        }
                        if (!TextUtils.isEmpty(uuid)) {
                            val sp = app().getSharedPreferences(app().packageName, Context.MODE_PRIVATE)
                            sp?.edit()?.putString("uuid", uuid)
                                    ?.apply()
                        }
                        // This is posted even when uuid is still empty, so listeners may receive
                        // an empty string.
                        handler.post {
                            notifyListeners(uuid)
                        }
                    }
                }
            }
        }
    }

    lateinit var uuidHandler: Handler

    /**
     * Does not block: it returns the current value, which may be empty, and each call made while
     * uuid is empty queues another GET_UUID message.
     */
    fun getUUid(): String {
        if (TextUtils.isEmpty(uuid)) {
            val msg = Message.obtain()
            msg.what = GET_UUID
            uuidHandler.sendMessage(msg)
        }
        return uuid
    }

    fun notifyListeners(uuid: String) {
        for (listener in listenrs) {
            listener.onChange(uuid)
        }
    }

    public fun addUuidChangeListener(listner: UuidChangeListener) {
        // Duplicates are ignored, so each lookup notifies a listener once.
        if (!listenrs.contains(listner)) {
            listenrs.add(listner)
        }
    }

    public fun removeUuidChangeListener(listner: UuidChangeListener) {
        if (listenrs.contains(listner)) {
            listenrs.remove(listner)
        }
    }

    interface UuidChangeListener{
        public fun onChange(uuid:String)
    }
}
