/*
 * Keeps the local queue database and the server in step through a repeating sync loop driven by a
 * Handler. syncStart posts MESSAGE_SYNC, and each message runs syncOnce, which uploads the pending
 * queue orders in chunks of 100 and then the unavailable orders in chunks of 200 on a background
 * service, before re-posting itself after the shop's configured interval. Server replies write
 * order statuses, scan state and the next sync rate back into QueueDataService and
 * ShopConfigManager. Mutable fields on the object (index, syncSize, hasCallback,
 * heartBeatFailTime) tie the chunked requests of one round together and count consecutive failures
 * to switch networkStatus. checkSyncTime restarts the loop when no success has been seen for a
 * minute.
 */
package com.dianping.horai

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.dianping.dataservice.Request
import com.dianping.dataservice.mapi.BasicMApiRequest
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.horai.constants.UpdateQueueEvent
import com.dianping.horai.dataservice.QueueDataService
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.SingleBackService
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWIncrSyncResponse
import com.dianping.horai.model.QueueInfo
import com.dianping.horai.utils.convertOnlineQueue
import com.dianping.horai.utils.covertQueueInfoToJson
import com.dianping.horai.utils.getShopId
import com.dianping.horai.utils.logNetWorkAndTvError
import com.dianping.horai.utils.mapiService
import com.dianping.horai.utils.myGson
import com.dianping.horai.utils.sendNovaCodeLog
import com.dianping.model.SimpleMsg
import org.greenrobot.eventbus.EventBus

/**
 * A singleton, so every caller shares one sync loop and one set of counters; the fields are plain
 * vars with no locking and are read and written from the Handler and the request callbacks.
 */
object SyncManager {
    var isShow109: Boolean = false
    var startSyncTime: Long = 0                                //同步开始的时间
    var lastSyncTime: Long = 0                                 //上次同步时间
    var lastSyncSuccTime: Long = 0                             //上次同步成功时间
    var logFailTime: Int = 0
    var logFail: Boolean = false                               //上报fail日志的标志
    val SYNC_ORDER_SIZE = 100
    var lastSyncIndexTime: Long = 0
    var isHeartBeatRunning: Boolean = false                    //心跳是否在进行
    var lastOperateTime: Long = 0                              //用于判断 syncOnce 中 postForm 是否是等待中的最后一个
    var hasCallback: Boolean = false                           //是否执行过回调
    val MESSAGE_SYNC: Int = 1
    var heartBeatFailTime: Int = 0                             //记录心跳失败次数，连续三次失败后发出离线消息
    /**
     * Counts successful chunk responses in the current round; when it reaches syncSize the round's
     * onSucc fires and both are reset to 0.
     */
    var index: Int = 0                                         //一次同步的index,判断最后一个index执行callback
    /**
     * Only set when the list is chunked; for a single request it stays 0, so the first success
     * already satisfies index >= syncSize.
     */
    var syncSize: Int = 0                                      //总共的sync
    val NETWORK_AVAILABLE: Int = 1
    val NETWORK_UNAVAILABLE: Int = 2
    var networkStatus: Int = NETWORK_AVAILABLE

    var iBeatHeart: IBeatHeart? = null

    /**
     * Clearing pending messages before sending keeps a single loop alive even if syncStart is
     * called repeatedly; the first round runs as soon as the Handler's Looper processes the
     * message.
     */
    fun syncStart() {
        isHeartBeatRunning = true
        handler.removeMessages(MESSAGE_SYNC)
        handler.sendEmptyMessage(MESSAGE_SYNC)
        startSyncTime = System.currentTimeMillis()
        iBeatHeart?.startBeatHeartNotify()
    }

    /**
     * Only cancels the queued message; requests already sent still complete and run their
     * callbacks.
     */
    fun syncStop() {
        handler.removeMessages(MESSAGE_SYNC)
        isHeartBeatRunning = false
    }

    /**
     * Restarts the timer so a round runs now and the next one is counted from this moment.
     */
    fun syncOnceImmediately() {
        syncStop()
        syncStart()
    }

    interface IBeatHeart {
        fun startBeatHeartNotify()
        fun beatHeartOnce()
    }

    interface ISyncOnce {
        fun onSucc()
        fun onFail()
    }


    /**
     * The ISyncOnce callback is only wired to the pending-order upload; the unavailable-order
     * upload and the heartbeat notification do not report to it.
     */
    fun syncOnce(once: ISyncOnce?) {
        syncOnceForNew(once)
        syncResetOrderList()
        iBeatHeart?.beatHeartOnce()
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes
     * SyncManager, so the sync rounds run on that thread.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            if (msg?.what == MESSAGE_SYNC) {
                // Throwable is caught so a failing round is only logged and the loop still
                // reschedules below.
                try {
                    EventBus.getDefault().post(UpdateQueueEvent())
                    syncOnce(null)
                } catch (e: Throwable) {
                    try {
                        sendNovaCodeLog(SyncManager::class.java, "syncOnceFail", e.message?: "null")
                    } catch (e: Throwable) {}
                }

                // Removes any MESSAGE_SYNC queued during this round so only one delayed message
                // stays pending.
                removeMessages(MESSAGE_SYNC)
                // syncOrderTime is read in seconds and 0 falls back to 10; e.g. 15 gives a 15000
                // ms delay. A successful response may have changed it via incrSyncRate.
                var databaseInterval: Int = ShopConfigManager.getInstance().infoDetail.syncOrderTime
                if (databaseInterval == 0) {
                    databaseInterval = 10
                }
                val delayMillis: Int = databaseInterval * 1000
                sendEmptyMessageDelayed(MESSAGE_SYNC, delayMillis.toLong())
            }
        }
    }

    /**
     * The list is read before updateQueueDatabase runs; a null list throws on the !! and, when
     * called from the Handler, is caught and logged there.
     */
    private fun syncOnceForNew(once: ISyncOnce?) {
        val list: List<QueueInfo>? = QueueDataService.getInstance().getSyncQueueList()
        QueueDataService.getInstance().updateQueueDatabase()
        lastSyncTime = System.currentTimeMillis()
        lastOperateTime = lastSyncTime
        hasCallback = false
        // Lists of at most 100, including empty ones, go out as one request; e.g. 250 orders
        // become chunks of 100, 100 and 50 with syncSize 3, so onSucc fires on the third success.
        if (list!!.size > SYNC_ORDER_SIZE) {
            val listGroup = list.chunked(SYNC_ORDER_SIZE)
            syncSize = listGroup.size
            index = 0
            listGroup.forEach {
                postQueueOrder(it, once)
            }
        } else {
            postQueueOrder(list, once)
        }
    }

    /**
     * Shared by network errors and non-2000 replies; hasCallback limits onFail to once per round
     * even when several chunks fail.
     */
    fun handleSynOrderFailed(statusCode: Int, once: ISyncOnce?) {
        if (!hasCallback) {
            once?.onFail()
            hasCallback = true
        }

        try {
            heartBeatFailTime++
            if (heartBeatFailTime == 3) {
                networkStatus = NETWORK_UNAVAILABLE
                EventBus.getDefault().post("network_status_change")
            }

            // These four status codes are counted as failures but not logged.
            if (statusCode != -172 && statusCode != -152 && statusCode != -104 && statusCode != -102) {
                sendNovaCodeLog(SyncManager::class.java, "syncfail", statusCode.toString())
            }
        } catch (e: Exception) {
        }

    }

    /**
     * mapiPost takes the form as alternating key and value strings, so each add of a name is
     * followed by its value.
     */
    private fun postQueueOrder(queueList: List<QueueInfo>, once: ISyncOnce?) {
        val postFormStringList: MutableList<String> = ArrayList()
        postFormStringList.add("orderlist")
        postFormStringList.add(getOrderListStringWithResetTimeForNew(queueList))
        postFormStringList.add("lastresettime")
        postFormStringList.add(ShopConfigManager.getInstance().lastResetTime.toString())
        postFormStringList.add("optime")
        postFormStringList.add(System.currentTimeMillis().toString())
        postFormStringList.add("queueindex")
        postFormStringList.add(QueueDataService.getInstance().queueIndexListByType)
        // Recorded before sending so the reply can tell whether new queue index records were
        // written while the request was in flight.
        lastSyncIndexTime = QueueDataService.getInstance().lastRecordIndexTime
        val url: String = "https://api.example/mapi/queue/incrsyncqueueorder.oqw"
        val request: MApiRequest<*> = BasicMApiRequest.mapiPost(url, OQWIncrSyncResponse.DECODER, *postFormStringList.toTypedArray())
        mapiService().exec(request, object : ModelRequestHandler<OQWIncrSyncResponse>() {
            override fun onRequestFailed(request: MApiRequest<OQWIncrSyncResponse>?, e: SimpleMsg?) {
                handleSynOrderFailed((e?.statusCode()?: -1) , once)
            }

            override fun onRequestFinish(request: MApiRequest<OQWIncrSyncResponse>?, info: OQWIncrSyncResponse?) {
                if (info != null && info.statusCode == 2000) {
                    if (info.syncQueueOrderResult != null && info.syncQueueOrderResult.incrSyncOrderStatus != null && info.syncQueueOrderResult.incrSyncOrderStatus.isNotEmpty() && lastOperateTime == lastSyncTime) {
                        for (status in info.syncQueueOrderResult.incrSyncOrderStatus) {
                            QueueDataService.getInstance().updateQueueOrderStatus(status.orderViewId, status.status, status.isMember)
                        }
                    }

                    if (info.syncQueueOrderResult != null && info.syncQueueOrderResult.queueIndexSyncStatus == 1) {
                        // Clears the local index list only if no newer index record was made since
                        // this request was built; otherwise those records would be lost before
                        // being uploaded.
                        if (lastSyncIndexTime == QueueDataService.getInstance().lastRecordIndexTime) {
                            QueueDataService.getInstance().clearQueueIndexList()
                        }
                    }

                    if (info.syncQueueOrderResult != null && info.syncQueueOrderResult.onlineQueueOrder != null && info.syncQueueOrderResult.onlineQueueOrder.isNotEmpty()) {
                        val onlineOrderList = mutableListOf<QueueInfo>()
                        for (order in info.syncQueueOrderResult.onlineQueueOrder) {
                            val queueInfo = convertOnlineQueue(order.command, order.oQWQueueOrder.orderViewId, order.oQWQueueOrder.tableType, order.oQWQueueOrder.source, order.oQWQueueOrder.peopleCount, order.oQWQueueOrder.phoneNo, order.oQWQueueOrder.orderRemark, 0)
                            if (!TextUtils.isEmpty(queueInfo.orderViewId)) {
                                onlineOrderList.add(queueInfo)
                            }
                        }
                    }

                    // Orders whose id is empty or not found locally are skipped; a scanOrderStatus
                    // of 1 sets scannedQrcode to 2 and persists the row.
                    if (info.syncQueueOrderResult != null && info.syncQueueOrderResult.queueOrderScanInfo != null && info.syncQueueOrderResult.queueOrderScanInfo.isNotEmpty()) {
                        for (scanQueue in info.syncQueueOrderResult.queueOrderScanInfo) {
                            if (!TextUtils.isEmpty(scanQueue.orderViewId)) {
                                val queueInfo = QueueDataService.getInstance().queryQueueInfo(scanQueue.orderViewId)
                                if (queueInfo != null) {
                                    if (scanQueue.scanOrderStatus == 1) {
                                        queueInfo.scannedQrcode = 2
                                        QueueDataService.getInstance().updateQueueInfo(queueInfo)
                                    }
                                }
                            }
                        }
                    }

                    // A positive rate from the server replaces syncOrderTime, which the Handler
                    // reads to schedule the next round.
                    if (info.syncQueueOrderResult != null && info.syncQueueOrderResult.incrSyncRate > 0) {
                        ShopConfigManager.getInstance().infoDetail.syncOrderTime = info.syncQueueOrderResult.incrSyncRate
                    }

                    index++
                    if (index >= syncSize) {
                        once?.onSucc()
                        hasCallback = true
                        index = 0
                        syncSize = 0
                    }

                    //心跳出现过失败时，成功一次后恢复网络状态并重新拉表
                    try {
                        if (heartBeatFailTime != 0) {
                            heartBeatFailTime = 0
                            networkStatus = NETWORK_AVAILABLE
                            QueueDataService.getInstance().updateQueueDatabase()
                            EventBus.getDefault().post("network_status_change")
                        }
                        lastSyncSuccTime = System.currentTimeMillis()
                        // logFail is set by checkSyncTime when sync stalled; the first success
                        // after that logs the recovery once and clears the flag.
                        if (logFail) {
                            logFail = false
                            logFailTime = 0
                            sendNovaCodeLog(SyncManager::class.java, "checkSyncTime_succ", "syncSuccessAfterFail lastTime = $lastSyncSuccTime")
                        }
                    } catch (e: Exception) {
                    }


                } else {
                    // 4001 and 4003 log the user out, and the reply is then still counted as a
                    // failure through handleSynOrderFailed.
                    if (info?.statusCode == 4001) {
                        HoraiInitApp.getInstance().callLogout("该账号已经在其他设备上登录，本设备已停止排队")
                    } else if (info?.statusCode == 4003) {
                        HoraiInitApp.getInstance().callLogout("账号失效，本设备已停止排队")
                    } else {
                        try {
                            // Other non-2000 replies log the status code together with the
                            // request's form input as JSON.
                            sendNovaCodeLog(SyncManager::class.java, "statusCode:${info?.statusCode}", "postform:\n${myGson().toJson(request?.input())}")
                        } catch (e: Exception) {
                        }
                    }
                    handleSynOrderFailed(info?.statusCode ?: -1, once)
                }
            }
        })
    }

    /**
     * Each order is serialized with covertQueueInfoToJson into one JSON array string; an empty
     * list gives "[]".
     */
    private fun getOrderListStringWithResetTimeForNew(onlineList: List<QueueInfo>): String {
        val array = org.json.JSONArray()
        for (order in onlineList) {
            val json = covertQueueInfoToJson(order)
            array.put(json)
        }
        return array.toString()
    }

    /**
     * Runs only once a shop id is known; the gap is measured from the last success, or from
     * syncStart if none has happened yet.
     */
    fun checkSyncTime() {
        try {
            if (getShopId() > 0) {
                //上次成功时间为0时用同步开始时间代替
                val timeGap = if (lastSyncSuccTime != 0.toLong()) (System.currentTimeMillis() - lastSyncSuccTime) else (System.currentTimeMillis() - startSyncTime)
                // Threshold is 60000 ms; e.g. a last success 61 seconds ago logs the stall, sets
                // logFail and forces an immediate round.
                if (timeGap > 2 * 30 * 1000) {
                    logNetWorkAndTvError("1")
                    logFail = true
                    sendNovaCodeLog(SyncManager::class.java, "checkSyncTime_fail", "syncFail lastTime = $lastSyncSuccTime timeGap=$timeGap startTime=$startSyncTime logFailTime=$logFailTime")
                    syncOnceImmediately()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Unavailable orders are sent on SingleBackService in chunks of 200; e.g. 450 orders go out as
     * 200, 200 and 50.
     */
    fun syncResetOrderList() {
        val onlineList = QueueDataService.getInstance().getUnAvailableQueueList()
        if (onlineList.size > 0) {
            SingleBackService.getInstance().handleEvent {
                if (onlineList.size > 2 * SYNC_ORDER_SIZE) {
                    val listGroup = onlineList.chunked(2 * SYNC_ORDER_SIZE)
                    for (orderGroup in listGroup) {
                        postResetOrder(orderGroup)
                    }
                } else {
                    postResetOrder(onlineList)
                }
            }
        }
    }

    /**
     * Same endpoint and form as postQueueOrder, but queueindex is always an empty array and the
     * result never touches the round counters, callbacks or failure streak.
     */
    fun postResetOrder(infos: List<QueueInfo>) {
        val postFormStringList: MutableList<String> = ArrayList()
        postFormStringList.add("orderlist")
        postFormStringList.add(getOrderListStringWithResetTimeForNew(infos))
        postFormStringList.add("lastresettime")
        postFormStringList.add(ShopConfigManager.getInstance().lastResetTime.toString())
        postFormStringList.add("optime")
        postFormStringList.add(System.currentTimeMillis().toString())
        postFormStringList.add("queueindex")
        val emptyArray = org.json.JSONArray()
        postFormStringList.add(emptyArray.toString())
        val url = "https://api.example/mapi/queue/incrsyncqueueorder.oqw"
        val request = BasicMApiRequest.mapiPost(url, OQWIncrSyncResponse.DECODER, *postFormStringList.toTypedArray())
        mapiService().exec(request, object : ModelRequestHandler<OQWIncrSyncResponse>() {
            override fun onRequestFailed(request: MApiRequest<OQWIncrSyncResponse>?, e: SimpleMsg?) {
                try {
                    // Failures with either of these two codes are not logged; any error in
                    // building the log is swallowed.
                    if ((e == null || e?.statusCode() != -172)
                            && (e == null || e?.statusCode() != -152)) {
                        sendNovaCodeLog(SyncManager::class.java, "syncfail", e?.toJson()!!)
                    }
                } catch (e: Exception) {
                }
            }

            override fun onRequestFinish(request: MApiRequest<OQWIncrSyncResponse>?, info: OQWIncrSyncResponse?) {
                // Applies returned statuses, then updateUnAvailableQueueDatabase, but only when
                // the reply carries at least one status.
                if (info != null && info.statusCode == 2000) {
                    if (info.syncQueueOrderResult != null && info.syncQueueOrderResult.incrSyncOrderStatus != null && info.syncQueueOrderResult.incrSyncOrderStatus.isNotEmpty()) {
                        for (status in info.syncQueueOrderResult.incrSyncOrderStatus) {
                            QueueDataService.getInstance().updateQueueOrderStatus(status.orderViewId, status.status, status.isMember)
                        }
                        QueueDataService.getInstance().updateUnAvailableQueueDatabase()
                    }
                } else {
                    try {
                        sendNovaCodeLog(SyncManager::class.java, "statusCode", "statusCode=${info?.statusCode}")
                    } catch (e: Exception) {
                    }
                }
            }
        })
    }

}
