/*
 * Keeps queue and calling information pushed to every connected TV display as an Android started
 * service. It sends through SocketConnectHelper.exec with a QueueSendThread per TV, and handles
 * every reply in one shared ValueCallback. A Handler on the service's creating thread runs three
 * self-rescheduling loops: queue info every 2 s, in-call expiry every 2 s, and a heartbeat check
 * every 10 s. onStartCommand starts the first two loops, a connect reply starts the third, and
 * onDestroy stops all three. EventBus events and the reply callback change the shared incallList
 * and the TV models held by SocketConnectHelper, which the send loop then reads.
 */
package com.dianping.horai.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.text.TextUtils
import android.webkit.ValueCallback
import com.dianping.codelog.NovaCodeLog
import com.dianping.horai.constants.QueueData
import com.dianping.horai.constants.TVData
import com.dianping.horai.manager.config.ConfigManager
import com.dianping.horai.model.ConnectTvModel
import com.dianping.horai.model.QueueInfo
import com.dianping.horai.utils.getQueueInfoList
import com.dianping.horai.utils.logNetWorkAndTvError
import com.dianping.horai.utils.md5TVJson
import com.dianping.horai.utils.numberFormat
import com.dianping.horai.utils.stackTraceToString
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class QueueInfoTVService : Service() {
    /**
     * Called numbers, newest first because entries are inserted at index 0. The incall event caps
     * the list at four and rejects entries whose flag and num are already present. An entry leaves
     * through checkTime after 20 s or through removeQ on a repast or skip event.
     */
    private val incallList: MutableList<QueueInfoIncall> = mutableListOf()

    /**
     * Each case reschedules its own message, so a loop runs until its what-code is removed with
     * removeMessages. Because Android creates services on the main thread, this Handler shares a
     * thread with the MAIN-mode onEvent subscriber.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                MESSAGE_SEND_QUEUEINFO -> {
                    sendQueueInfo()
                    // Drops any extra queued copy, for example one added by disconnectSocket, so
                    // that only one 2 s chain of queue sends survives.
                    removeMessages(MESSAGE_SEND_QUEUEINFO)
                    sendEmptyMessageDelayed(MESSAGE_SEND_QUEUEINFO, 2000)
                }
                MESSAGE_SEND_CHECK_TIME -> {
                    checkTime()
                    sendEmptyMessageDelayed(MESSAGE_SEND_CHECK_TIME, 2000)
                }
                MESSAGE_RECIVE_CHECK_SOCKET -> {
                    checkSocketConnect()
                    sendEmptyMessageDelayed(MESSAGE_RECIVE_CHECK_SOCKET, 10000)
                }
            }
        }
    }

    /**
     * Parses the reply's "code" field and updates the TV model found by the reply's ipAddr. Codes
     * not listed below are ignored. A JSONException is logged and the reply is dropped.
     */
    private val valueCall = object : ValueCallback<ConnectTvModel> {
        override fun onReceiveValue(value: ConnectTvModel) {
            try {
                val jsonStr = value.jsonString
                val jsonObject = JSONObject(jsonStr)
                when (jsonObject.optInt("code")) {
                    SOCKET_CODE_CONNECTED -> {
                        val tvInfo = jsonObject.optJSONObject("tvInfo")
                        val tvName = tvInfo.optString("name")
                        // If no model exists for this address, nothing is updated, but the event
                        // and the queue push below still happen.
                        SocketConnectHelper.getInstance().getTvModel(value.ipAddr)?.let {
                            it.isConnected = true
                            it.tvName = tvName
                            it.lastSocketTime = System.currentTimeMillis()
                            it.errorTime = 0
                        }

                        //检测心跳状态
                        handler.removeMessages(MESSAGE_RECIVE_CHECK_SOCKET)
                        handler.sendEmptyMessage(MESSAGE_RECIVE_CHECK_SOCKET)

                        EventBus.getDefault().post(TVData("event_tv_connected", tvName, value.ipAddr))

                        // Pushes immediately so a newly connected TV does not wait for the next 2
                        // s tick.
                        sendQueueInfo()
                    }
                    SOCKET_CODE_HEART_BEAT -> {
                        SocketConnectHelper.getInstance().getTvModel(value.ipAddr)?.let {
                            it.isConnected = true
                            it.lastSocketTime = System.currentTimeMillis()
                            it.errorTime = 0
                        }
                    }
                    SOCKET_CODE_CONNECT_ERROR -> {
                        SocketConnectHelper.getInstance().getTvModel(value.ipAddr)?.let {
                            // errorTime counts error replies since the last connect or heartbeat
                            // reply, both of which reset it to 0. The first error posts a
                            // connect-error event once. The error report that finds the count at
                            // 60, which is the 61st in a row, removes the model.
                            if (it.errorTime >= 60) {
                                SocketConnectHelper.getInstance().removeModel(value.ipAddr)
                                logNetWorkAndTvError("2")
                            }
                            if (it.errorTime == 0) {
                                EventBus.getDefault().post(TVData("event_tv_connect_error", "", value.ipAddr))
                            }
                            it.errorTime++
                        }
                    }
                    SOCKET_CODE_ALREADY_CONNECTED -> {
                        // Another client already holds this TV, so its model is dropped and a
                        // disconnect event and an in-use event are posted, in that order.
                        NovaCodeLog.e(
                            this@QueueInfoTVService::class.java,
                            "QueueInfoTVService",
                            "already connected a client"
                        )
                        SocketConnectHelper.getInstance().removeModel(value.ipAddr)
                        EventBus.getDefault().post(TVData("event_tv_disconnect", "", value.ipAddr))
                        EventBus.getDefault().post(TVData("event_tv_connect_in_use", "", value.ipAddr))
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                NovaCodeLog.e(
                    this@QueueInfoTVService::class.java,
                    "QueueInfoTVService",
                    e.stackTraceToString()
                )
            }
        }

    }

    private fun checkSocketConnect() {
        val list = SocketConnectHelper.getInstance().currentTVList
        list.forEach {
            // lastSocketTime is refreshed only by connect and heartbeat replies. Because this runs
            // every 10 s, a silent TV is reported between 60 and 70 s after its last reply.
            // onEvent handles the timeout event by calling disconnectSocket.
            if (System.currentTimeMillis() - it.lastSocketTime > 60000 && it.isConnected) {
                NovaCodeLog.e(this@QueueInfoTVService::class.java, "QueueInfoTVService", "disconnectTVServerTimeOut")
                // Any exception from post is swallowed, so the scan goes on to the next model.
                try {
                    EventBus.getDefault().post(TVData("event_tv_timeout", it.tvName, it.ipAddr))
                } catch (e: Exception) {
                }
            }
        }
    }


    private fun checkTime() {
        // Only entries still flagged isInCallForTv are eligible. An entry whose flag was cleared
        // elsewhere is not removed here.
        val timeList = incallList.filter {
            System.currentTimeMillis() - it.time > 20000 && it.queue.isInCallForTv
        }
        (timeList.firstOrNull())?.let {
            it.queue.isInCallForTv = false
            incallList.remove(it)
        }
    }


    private fun disconnectSocket(ipAddr: String) {
        // Only the local model is removed; nothing is sent to the TV from here.
        SocketConnectHelper.getInstance().removeModel(ipAddr)

        handler.removeMessages(MESSAGE_SEND_QUEUEINFO)
        handler.removeMessages(MESSAGE_SEND_CHECK_TIME)
        handler.removeMessages(MESSAGE_RECIVE_CHECK_SOCKET)

        // All three loops are stopped and then restarted only while the helper still reports a
        // connection, so the loops go idle once no TV remains.
        if (SocketConnectHelper.getInstance().isConnected) {
            handler.sendEmptyMessage(MESSAGE_SEND_QUEUEINFO)
            handler.sendEmptyMessage(MESSAGE_SEND_CHECK_TIME)
            handler.sendEmptyMessage(MESSAGE_RECIVE_CHECK_SOCKET)
        }
    }

    //获取叫号列表

    private fun getCallingInfoList(): String {
        // The payload is rebuilt for each TV in sendQueueInfo. 2001 is the same value as
        // SOCKET_CODE_SEND_QUEUELIST, which md5TVJson receives as the message code.
        val callNumberInfoList = getInCallList()
        val queueInfoList = getQueueInfoList()

        val jsonObj = JSONObject()
        jsonObj.put("callingInfoList", callNumberInfoList)
        jsonObj.put("queueInfoList", queueInfoList)

        return md5TVJson(jsonObj, 2001).toString()
    }


    /**
     * Each entry's text is the queue flag followed by the formatted number, always in the same
     * fixed color, in newest-first order.
     */
    private fun getInCallList(): JSONArray {
        val inCallList = JSONArray()
        incallList?.forEach {
            if (it != null) {
                val info = JSONObject()
                info.put("callNumber", "${it.queue.flag}${numberFormat(it.queue.num)}")
                info.put("callNumberColor", "#0FFF32")
                inCallList.put(info)
            }
        }
        return inCallList
    }

    private fun removeQ(queueData: QueueData) {
        // Matches on flag and num only. Since the incall handler never adds a duplicate, at most
        // one entry matches.
        val removeQ = incallList.findLast {
            it.queue.flag == queueData.obj.flag && it.queue.num == queueData.obj.num
        }
        if (removeQ != null)
            incallList.remove(removeQ)
    }

    /**
     * Runs only from onStartCommand and sends the configured shop name with code 1001 to each TV
     * not disconnected by the user.
     */
    private fun sendShopInfo() {
        val list = SocketConnectHelper.getInstance().currentTVList
        list.forEach {
            if (!it.userDisconnect) {
                val jsonObj = JSONObject()
                jsonObj.put("shopName", ConfigManager.shopInfo.name)

                SocketConnectHelper.getInstance().exec(
                    QueueSendThread(
                        md5TVJson(
                            jsonObj,
                            SOCKET_CODE_SEND_SHOP_VERSION
                        ).toString(), it.ipAddr, valueCall
                    )
                )
            }
        }
    }


    override fun onBind(intent: Intent): IBinder? {
        // Binding is not supported; the service works only when started.
        return null
    }

    override fun onCreate() {
        super.onCreate()
        try {
            // A registration failure is logged instead of crashing the service, which leaves it
            // without event handling.
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
            NovaCodeLog.e(
                this@QueueInfoTVService::class.java,
                "QueueInfoTVService",
                e.stackTraceToString()
            )
        }
    }

    override fun onDestroy() {
        // All loops are stopped before unregistering, so no message reschedules after the service
        // is gone.
        handler.removeMessages(MESSAGE_SEND_QUEUEINFO)
        handler.removeMessages(MESSAGE_SEND_CHECK_TIME)
        handler.removeMessages(MESSAGE_RECIVE_CHECK_SOCKET)
        EventBus.getDefault().unregister(this)
        NovaCodeLog.e(this@QueueInfoTVService::class.java, "onDestroy")
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
        when (event) {
            is TVData -> {
                if (event.code == "event_tv_timeout") {
                    disconnectSocket(event.ipAddr)
                } else if (event.code == "event_tv_do_disconnect") {
                    //直接断开
                    val jsonObj = JSONObject()
                    // The literal "all" in ipAddr selects every TV. Each TV gets code 1003 with an
                    // empty body and is then removed locally through disconnectSocket.
                    if (TextUtils.equals("all", event.ipAddr)) {
                        SocketConnectHelper.getInstance().currentTVList.forEach {
                            SocketConnectHelper.getInstance().exec(
                                QueueSendThread(
                                    md5TVJson(
                                        jsonObj,
                                        SOCKET_CODE_SEND_DISCONNECT
                                    ).toString(), it.ipAddr, valueCall
                                )
                            )
                            disconnectSocket(it.ipAddr)
                        }
                    } else {
                        SocketConnectHelper.getInstance().exec(
                            QueueSendThread(
                                md5TVJson(
                                    jsonObj,
                                    SOCKET_CODE_SEND_DISCONNECT
                                ).toString(), event.ipAddr, valueCall
                            )
                        )
                        disconnectSocket(event.ipAddr)
                    }

                } else if (event.code == "event_tv_version") {
                    //检测自一次状态
                    val list = SocketConnectHelper.getInstance().currentTVList
                    list.forEach {
                        // 0 means the payload was never sent to this TV. Otherwise it is resent at
                        // most once every 6,000,000 ms (100 minutes). event.tvName carries the
                        // payload string, which is sent unchanged.
                        if (it.lastUpdateCalled == 0L
                            || System.currentTimeMillis() - it.lastUpdateCalled > 6000000
                        ) {
                            it.lastUpdateCalled = System.currentTimeMillis()
                            SocketConnectHelper.getInstance().exec(
                                QueueSendThread(
                                    event.tvName, it.ipAddr, valueCall
                                )
                            )
                        }
                    }
                } else if (event.code == "event_tv_connected") {
                    // Mirrors the connect reply, but it leaves lastSocketTime unchanged, so the
                    // heartbeat timeout still runs from the last real reply.
                    SocketConnectHelper.getInstance().getTvModel(event.ipAddr)?.let {
                        it.isConnected = true
                        it.tvName = event.tvName
                        it.errorTime = 0
                    }
                } else if (event.code == "event_tv_disconnect") {
                    SocketConnectHelper.getInstance().getTvModel(event.ipAddr)?.let {
                        it.isConnected = false
                    }
                }
            }
            is QueueData -> {
                if (TextUtils.equals("event_tv_incall", event.code)) {
                    // With four entries already held, further calls are ignored until checkTime or
                    // removeQ frees a slot. The time stored with the entry comes from the event,
                    // not from the clock.
                    if (incallList.size < 4 && !incallList.any {
                            it: QueueInfoTVService.QueueInfoIncall ->
                            it.queue.flag == event.obj.flag && it.queue.num == event.obj.num
                        }) {
                        incallList.add(0, QueueInfoIncall(event.obj, event.time))
                    }
                } else if (TextUtils.equals("event_tv_repast", event.code)) {
                    removeQ(event)
                } else if (TextUtils.equals("event_tv_skip_num", event.code)) {
                    removeQ(event)
                }
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Removing first keeps repeated starts from stacking duplicate loops. The heartbeat loop
        // is left to the connect reply.
        handler.removeMessages(MESSAGE_SEND_QUEUEINFO)
        handler.removeMessages(MESSAGE_SEND_CHECK_TIME)

        handler.sendEmptyMessage(MESSAGE_SEND_QUEUEINFO)
        handler.sendEmptyMessage(MESSAGE_SEND_CHECK_TIME)
        sendShopInfo()
        NovaCodeLog.e(this@QueueInfoTVService::class.java, "onStartCommand")
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    /**
     * Equality and hash use only flag and num and ignore time, so a call to remove with an equal
     * object removes the first entry with the same number.
     */
    class QueueInfoIncall(var queue: QueueInfo, var time: Long) {

        override fun equals(other: Any?): Boolean {
            return other != null && other is QueueInfoIncall
                    && other.queue.flag == queue.flag
                    && other.queue.num == queue.num
        }

        override fun hashCode(): Int = queue.flag.hashCode() * 31 + queue.num

    }

    public fun sendQueueInfo() {
        val list = SocketConnectHelper.getInstance().currentTVList
        for (tvModel in list) {
            // TVs the user disconnected are skipped. Each remaining TV gets its own
            // QueueSendThread with a freshly built payload.
            if (!tvModel.userDisconnect) {
                var queueSendThread =
                    QueueSendThread(
                        getCallingInfoList(),
                        tvModel.ipAddr,
                        valueCall
                    )

                SocketConnectHelper.getInstance().exec(queueSendThread)
            }
        }


    }


    companion object {
        /**
         * Codes 1001, 1003 and 2001 are sent to TVs. Codes 1002, 1004, 2000 and 3000 are matched
         * against the "code" field of replies in valueCall.
         */
        const val SOCKET_CODE_SEND_SHOP_VERSION = 1001
        const val SOCKET_CODE_CONNECTED = 1002
        const val SOCKET_CODE_SEND_DISCONNECT = 1003 //直接断开
        const val SOCKET_CODE_ALREADY_CONNECTED = 1004

        const val SOCKET_CODE_HEART_BEAT = 2000
        const val SOCKET_CODE_SEND_QUEUELIST = 2001
        const val SOCKET_CODE_CONNECT_ERROR = 3000

        const val MESSAGE_SEND_QUEUEINFO = 0x0101
        const val MESSAGE_SEND_CHECK_TIME = 0x0102
        const val MESSAGE_RECIVE_CHECK_SOCKET = 0x0103


        /**
         * Any exception from starting the service is only printed, so the caller gets no signal
         * that the start failed.
         */
        fun startService(context: Context) {
            val intent = Intent(context, QueueInfoTVService::class.java)
            try {
                context.startService(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
