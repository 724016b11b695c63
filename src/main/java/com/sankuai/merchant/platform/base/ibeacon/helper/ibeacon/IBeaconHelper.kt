/*
 * Wraps the Transmitter library in a process-wide singleton. init builds a TransmitterConfig from
 * the stored key and token plus session values, initializes the library once, and attaches log and
 * state hooks that forward to ShieldLogger. startTransmitter and stopTransmitter return false
 * until init has run. Otherwise they call the library only when its running state must change. All
 * three are synchronized on the object, so they never overlap across threads.
 */
package com.sankuai.merchant.platform.base.ibeacon.helper.ibeacon

import com.meituan.android.common.locate.transmitter.LogInterface
import com.meituan.android.common.locate.transmitter.StateCallBack
import com.meituan.android.common.locate.transmitter.Transmitter
import com.meituan.android.common.locate.transmitter.TransmitterConfig
import com.meituan.android.merchant.appshell.AppShellGlobal
import com.meituan.android.paladin.a
import unnamed.ShieldLogger

object IBeaconHelper {
    @Volatile
    private var initialized = false
    private var authKey = "YOUR_AUTH_KEY"
    private var token = "YOUR_TOKEN"
    private var logTag = "IBeaconHelper"

    init {
        a.c(4181495923384959879L)
    }

    @Synchronized
    fun init() {
        if (initialized) {
            return
        }

        // The flag is set before the library is configured, so if anything below throws, later
        // init calls return early and never retry.
        initialized = true

        TransmitterConfig().also {
            it.set(TransmitterConfig.AUTH_KEY, authKey)
            it.set(TransmitterConfig.TOKEN, token)
            it.set(TransmitterConfig.USER_ID, AppShellGlobal.getSessionId())
            it.set(TransmitterConfig.UUID, AppShellGlobal.getUuid())
            it.set(TransmitterConfig.CHECK_INTERVAL, "300000")

            ShieldLogger.instance.logDebug(logTag, "【IBeaconHelper】config = ${it.config}")

            Transmitter.init(AppShellGlobal.getContext(), it)
            Transmitter.setLogInterface(TransmitterLogger)
            Transmitter.setStateCallBack(TransmitterStateCallback)

            ShieldLogger.instance.logInfo(logTag, "IBeaconHelper has call Transmitter.init")
        }
    }

    @Synchronized
    fun startTransmitter(): Boolean {
        if (!initialized) {
            return false
        }

        ShieldLogger.instance.logInfo(logTag, "startTransmitter isStartTransmitter = ${Transmitter.isStartTransmitter()}")
        // An already running transmitter counts as success; otherwise the result is whatever
        // Transmitter.startTransmitter reports.
        return if (!Transmitter.isStartTransmitter()) {
            ShieldLogger.instance.logInfo(logTag, "startTransmitter")
            Transmitter.startTransmitter()
        } else {
            true
        }
    }

    @Synchronized
    fun stopTransmitter(): Boolean {
        if (!initialized) {
            return false
        }

        ShieldLogger.instance.logInfo(logTag, "stopTransmitter isStartTransmitter = ${Transmitter.isStartTransmitter()}")
        // An already stopped transmitter counts as success, mirroring startTransmitter.
        return if (Transmitter.isStartTransmitter()) {
            Transmitter.stopTransmitter()
        } else {
            true
        }
    }

    /**
     * Read without the lock, so it can report true while another thread is still inside init.
     */
    val isInitialized: Boolean
        get() = initialized

    /**
     * Sends every library log message to ShieldLogger at info level under the helper's tag.
     */
    private object TransmitterLogger : LogInterface {
        override fun log(message: String?) {
            ShieldLogger.instance.logInfo(logTag, "Transmitter setLogInterface: $message")
        }
    }

    private object TransmitterStateCallback : StateCallBack {
        override fun onCallBack(code: Int, message: String?) {
            ShieldLogger.instance.logInfo(logTag, "Transmitter setStateCallBack: $code, $message")
        }
    }
}
