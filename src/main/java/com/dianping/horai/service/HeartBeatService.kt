/*
 * Runs a repeating heartbeat as an Android started service: each beat posts a HeartBeatEvent on
 * EventBus, calls RequestUtils.onHeartBeat, then schedules the next beat on a Handler. Companion
 * fields hold state shared across instances: the running flag and the last beat time.
 * startHeartBeat begins the loop and stopHeartBeat ends it by dropping the queued message.
 */
package com.dianping.horai.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Message
import com.dianping.horai.constants.HeartBeatEvent
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.utils.RequestUtils
import org.greenrobot.eventbus.EventBus

class HeartBeatService : Service() {

    companion object {
        var initialCode = 1
        var heartBeatCode = 2
        var defaultCode = initialCode
        var running = false
        private var listener: HeartBeatListener? = null
        var lastBeatTime = 0L

        private const val STATE_STOPPED = 0
        private const val STATE_RUNNING = 1

        /** Whether the heartbeat loop runs: [runningState] or [stoppedState]. */
        @JvmStatic
        fun currentState(): Int = if (running) STATE_RUNNING else STATE_STOPPED

        @JvmStatic
        fun runningState(): Int = STATE_RUNNING

        @JvmStatic
        fun stoppedState(): Int = STATE_STOPPED
    }

    interface HeartBeatListener {
        fun onAttached(service: HeartBeatService)
    }

    var heartBeatWhat = 2


    /**
     * START_STICKY lets the system restart the service after it is killed, and each start restarts
     * the loop.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        listener?.onAttached(this)
        startHeartBeat()
        return START_STICKY
    }

    override fun onCreate() {
        super.onCreate()
        listener?.onAttached(this)
    }

    override fun onDestroy() {
        stopHeartBeat()
        stopForeground(true)
        super.onDestroy()
    }

    private val handler = object: Handler(){
        override fun handleMessage(msg: Message?) {
            if (msg?.what == heartBeatWhat){
                running = true
                EventBus.getDefault().post(HeartBeatEvent())
                RequestUtils.onHeartBeat()
                // Dropping any queued beat keeps a single pending message, so repeated starts do
                // not run parallel loops.
                removeMessages(heartBeatWhat)
                // heartbeat interval in seconds, 10 when not configured
                val delay = ShopConfigManager.getInstance().shopConfig.heartBeatTime.takeIf { it != 0 } ?: 10
                // A heartBeatTime of 30 gives 30000 ms; 0 gives 10000 ms.
                sendEmptyMessageDelayed(heartBeatWhat, (delay * 1000).toLong())
                lastBeatTime = System.currentTimeMillis()
            }
        }
    }

    fun startHeartBeat(){
        handler.sendEmptyMessage(heartBeatWhat)
        running = true
    }

    fun stopHeartBeat(){
        // Each beat only schedules its successor, so removing the queued one stops the loop.
        handler.removeMessages(heartBeatWhat)
        running = false
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

}
