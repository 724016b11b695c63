/*
 * Connects the local queue database and shop configuration with the queue server: it creates and
 * converts QueueInfo records, serialises them for upload, builds local statistics reports and
 * wraps each server call. Local records go out through covertQueueInfoToJson and pushNewOrder and
 * come back through convertOnlineQueue and convertOnlineQueueOrderToQueueInfo, matched by
 * orderViewId. Most network helpers send asynchronously and report through optional fail and
 * finish lambdas, while a few block on execSync and post UI feedback through a Handler. The only
 * top-level state here is the heartbeat timing used by postDeviceInfoByBeatHeart and
 * postDeviceInfo.
 */
package com.dianping.horai.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.ValueCallback
import com.dianping.archive.DPObject
import com.dianping.dataservice.mapi.BasicMApiRequest
import com.dianping.dataservice.mapi.CacheType
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.horaibase.utils.shortToast
import com.dianping.horai.SyncManager
import com.dianping.horai.constants.CommonConstants
import com.dianping.horai.dataservice.QueueDataService
import com.dianping.horai.dataservice.TableDataService
import com.dianping.horai.fragment.TableTypeAddFragment
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.SingleBackService
import com.dianping.horai.manager.config.DefaultSettings
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWAdvertisingDetail
import com.dianping.horai.mapimodel.OQWAppConfigResponse
import com.dianping.horai.mapimodel.OQWBroadcastItem
import com.dianping.horai.mapimodel.OQWBroadcastSetting
import com.dianping.horai.mapimodel.OQWCallNoVoiceResponse
import com.dianping.horai.mapimodel.OQWGetMessageListResponse
import com.dianping.horai.mapimodel.OQWHeartbeatResponse
import com.dianping.horai.mapimodel.OQWMediaDo
import com.dianping.horai.mapimodel.OQWMessageDetailResult
import com.dianping.horai.mapimodel.OQWMultiLoginCfgReponse
import com.dianping.horai.mapimodel.OQWPromotionItem
import com.dianping.horai.mapimodel.OQWPushOrderResponse
import com.dianping.horai.mapimodel.OQWQueueCouponResponse
import com.dianping.horai.mapimodel.OQWQueueOrder
import com.dianping.horai.mapimodel.OQWQueueOrderResponse
import com.dianping.horai.mapimodel.OQWQueueStatisticsDetail
import com.dianping.horai.mapimodel.OQWQueueStatisticsResponse
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.mapimodel.OQWShopInfoAllResponse
import com.dianping.horai.mapimodel.OQWShopMediaResponse
import com.dianping.horai.mapimodel.OQWShopOnline
import com.dianping.horai.mapimodel.OQWShopOnlineResponse
import com.dianping.horai.mapimodel.OQWShopOpenQueueResponse
import com.dianping.horai.mapimodel.OQWShopOpenResponse
import com.dianping.horai.mapimodel.OQWShopQrCodeUrlResponse
import com.dianping.horai.mapimodel.OQWSilentAuthCodeResponse
import com.dianping.horai.mapimodel.OQWSilentLoginDetail
import com.dianping.horai.mapimodel.OQWSilentLoginResponse
import com.dianping.horai.mapimodel.OQWStatisticalDataResponse
import com.dianping.horai.mapimodel.OQWTableData
import com.dianping.horai.mapimodel.OQWTableType
import com.dianping.horai.mapimodel.OQWUpdateQueueOrderResponse
import com.dianping.horai.mapimodel.OQWVerifyCouponDetail
import com.dianping.horai.mapimodel.OQWVerifyCouponResponse
import com.dianping.horai.mapimodel.StatisticalDataParam
import com.dianping.horai.model.BroadcastInfo
import com.dianping.horai.model.CouponInfo
import com.dianping.horai.model.CustomVoiceInfo
import com.dianping.horai.model.CustomVoiceInfoDao
import com.dianping.horai.model.MediaInfo
import com.dianping.horai.model.MessageInfo
import com.dianping.horai.model.PageInfo
import com.dianping.horai.model.PingResult
import com.dianping.horai.model.PromotionInfo
import com.dianping.horai.model.QueueInfo
import com.dianping.horai.model.QueueInfoDao
import com.dianping.horai.model.TableTypeInfo
import com.dianping.horai.service.MakeZeroService
import com.dianping.horai.sound.QueueVoicePlayerManager
import com.dianping.horai.sound.QueueVoiceUtils
import com.dianping.horai.utils.tvconnect.TVConnectInfo
import com.dianping.horai.view.CommonDialog
import com.dianping.model.SimpleMsg
import com.dianping.sharkpush.SharkPush
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject


/**
 * Builds an unsaved record for a ticket taken on this device for the given table type. The order
 * id is a snowflake number followed by the ten-digit shop suffix from idAppendShopId, and the QR
 * url is left empty. num and sortNum are the queue service's next values for that type. Source is
 * 1 and status starts at 3, while isUpdate, isSave and available all start at 0. If the shop id is
 * not yet known, addShopIdToQueueInfo can later match the record.
 */
fun generateNewQueueInfo(info: TableTypeInfo): QueueInfo {
    val queueInfo = QueueInfo()
    val idString = generateIdString()
    queueInfo.orderViewId = idString.first
    queueInfo.qrCodeUrl = idString.second
    queueInfo.tableTypeName = info.tableName
    queueInfo.tableType = info.type
    queueInfo.num = QueueDataService.getInstance().getQueueNum(info.type)
    queueInfo.sortNum = QueueDataService.getInstance().getQueueSortNum(info.type)
    queueInfo.flag = info.flag
    queueInfo.source = 1
    queueInfo.status = 3
    // updateTime starts equal to addTime, so a new record has one shared timestamp until it is
    // changed.
    queueInfo.addTime = System.currentTimeMillis()
    queueInfo.updateTime = queueInfo.addTime
    queueInfo.isUpdate = 0
    queueInfo.isSave = 0
    queueInfo.available = 0
    // A throwing getShopId is swallowed, which leaves the shop id at the QueueInfo default.
    try {
        queueInfo.shopId = getShopId()
    } catch (e: Exception) {
    }

    return queueInfo
}

/**
 * Repairs records stored before a shop id was known. When a shop id is set, each matching record
 * gets it and is written back with insertOrReplace. When the shop id is 0 or less, the matching
 * records are deleted instead. With no matching records nothing happens.
 */
fun addShopIdToQueueInfo() {
    // Only records that are available 0 and have a shop id of 0 are touched.
    val infos = queueInfoDao().queryBuilder()
        .where(QueueInfoDao.Properties.Available.eq(0), QueueInfoDao.Properties.ShopId.eq(0))
        .list()
    if (infos.size != 0) {
        if (getShopId() > 0) {
            for (info in infos) {
                info.shopId = getShopId()
                queueInfoDao().insertOrReplace(info)
            }
        } else {
            for (info in infos) {
                queueInfoDao().deleteByKey(info.id)
            }
        }
    }
}

/**
 * Same as the single-argument overload, then adds the head count and the phone number, which may
 * be null here.
 */
fun generateNewQueueInfo(info: TableTypeInfo, peopleCount: Int, phoneNo: String?): QueueInfo {
    val queueInfo = generateNewQueueInfo(info)
    queueInfo.peopleCount = peopleCount
    queueInfo.phoneNo = phoneNo

    return queueInfo
}

var index: Int = 0
/**
 * Wall-clock time of the last heartbeat upload start. A value of 0 means none has been sent yet,
 * which makes the next postDeviceInfoByBeatHeart call upload at once.
 */
var lastStartTime: Long = 0
/**
 * Heartbeat interval in milliseconds after a successful upload: 500000 ms, about 8.3 minutes. The
 * setter is private, so only this file can change it.
 */
var TimeGapNormal: Int = 500000//心跳正常时间
    private set
/**
 * Shorter interval of 100000 ms, about 1.7 minutes, used after a failed upload so that the next
 * attempt comes sooner.
 */
var TimeGapError: Int = 100000//心跳失败的时间
    private set
/**
 * Interval currently in force. postDeviceInfo switches it between the two values above according
 * to how the last upload ended.
 */
var timeGap: Int = TimeGapNormal

/**
 * Returns the new order id as first and an empty QR url as second. Example: a snowflake id
 * 123456789 with shop id 42 gives the order id 1234567890000000042.
 */
fun generateIdString(): Pair<String, String> {
    val id = Pair(getSnowFlakeSequence().nextId().toString() + idAppendShopId(), "")

    return id
}

/**
 * Right-aligns the shop id in a ten-character field of zeros. Shop id 4321 replaces positions 6 to
 * 10, giving 0000004321. A shop id of 0 or less leaves 0000000000.
 */
fun idAppendShopId(): String {
    val id = StringBuffer("0000000000")
    val shopId = getShopId()
    if (shopId > 0) {
        id.replace(10 - shopId.toString().length, 10, shopId.toString())
    }

    return id.toString()
}

/**
 * Builds a record for a ticket taken on the server side. If the table type is not known locally,
 * only orderViewId is set, to 0, and convertOnlineQueue treats that as the signal not to insert
 * the record. Otherwise the record takes the local table name and flag and fresh num and sortNum
 * from the queue service. It also gets status 3 and the current time. A null phone number or
 * remark becomes an empty string.
 */
fun generateNewOnlineQueueInfo(
    orderViewId: String,
    tableType: Int,
    source: Int,
    peopleCount: Int,
    phoneNo: String?,
    orderRemark: String?
): QueueInfo {
    val info = QueueInfo()
    val tableByType = TableDataService.getInstance().getTableByType(tableType)
    if (tableByType == null) {
        info.orderViewId = "0"
    } else {
        info.orderViewId = orderViewId
        info.tableTypeName = tableByType.tableName
        info.tableType = tableType
        // The number comes from the local sequence for this table type, so the server's own ticket
        // number is not used for new online tickets.
        info.num = QueueDataService.getInstance().getQueueNum(tableByType.type)
        info.sortNum = QueueDataService.getInstance().getQueueSortNum(tableByType.type)
        info.flag = tableByType.flag
        info.source = source
        info.status = 3
        info.addTime = System.currentTimeMillis()
        info.updateTime = info.addTime
        info.available = 0
        info.peopleCount = peopleCount
        info.phoneNo = phoneNo ?: ""
        info.isUpdate = 0
        info.isSave = 0
        info.orderRemark = orderRemark ?: ""
        info.scannedQrcode = 0
        info.ignoreQueue = 0
        info.keepQueue = 0
        try {
            info.shopId = getShopId()
        } catch (e: Exception) {
        }
    }

    return info
}

/**
 * Serialises one record under the server's field names, which differ from the local ones in
 * several places. num is sent as no, callTimes as callNoCount, callTime as firstCallTime,
 * invokeTime as revokeTime, sortNum as queueIndex, scannedQrcode as scanCodeStatus, ignoreQueue as
 * notEat and keepQueue as queueReserve. convertOnlineQueueOrderToQueueInfo applies the reverse
 * mapping when it reads server orders.
 */
fun covertQueueInfoToJson(queueInfo: QueueInfo): JSONObject {
    val json = JSONObject()

    // Side effect: the caller's record has its shop id overwritten with the current one before
    // serialising. The shop id itself is not among the JSON fields written below.
    try {
        queueInfo.shopId = getShopId()
    } catch (e: Exception) {
    }
    json.put("updateTime", queueInfo.updateTime)
    json.put("passTime", queueInfo.passTime)
    json.put("mealTime", queueInfo.mealTime)
    json.put("addTime", queueInfo.addTime)
    json.put("status", queueInfo.status)
    json.put("source", queueInfo.source)
    json.put("tableTypeName", queueInfo.tableTypeName)
    json.put("no", queueInfo.num)
    json.put("flag", queueInfo.flag)
    json.put("peopleCount", queueInfo.peopleCount)
    json.put("phoneNo", queueInfo.phoneNo)
    json.put("orderViewId", queueInfo.orderViewId)
    json.put("tableType", queueInfo.tableType)
    json.put("printStatus", queueInfo.printStatus)
    json.put("printErrorCode", queueInfo.printErrorCode)
    json.put("orderRemark", queueInfo.orderRemark)
    json.put("callNoCount", queueInfo.callTimes)
    json.put("qrCodeUrl", queueInfo.qrCodeUrl)
    json.put("qrCodeUuid", queueInfo.qrCodeUuid)
    json.put("printTime", queueInfo.printTime)
    json.put("firstCallTime", queueInfo.callTime)
    json.put("printNoteTime", queueInfo.printNoteTime)
    json.put("totalTime", queueInfo.totalTime)
    json.put("revokeTime", queueInfo.invokeTime)
    json.put("queueIndex", queueInfo.sortNum)
    json.put("scanCodeStatus", queueInfo.scannedQrcode)
    json.put("notEat", queueInfo.ignoreQueue)
    json.put("queueReserve", queueInfo.keepQueue)

    return json
}

/**
 * Serialises the records in list order into one JSON array string, which pushNewOrder sends as its
 * orderlist parameter.
 */
public fun covertOrderListString(queueInfos: List<QueueInfo>): String {
    val array = JSONArray()
    for (info in queueInfos) {
        array.put(covertQueueInfoToJson(info))
    }

    return array.toString()
}

/**
 * Returns a new list in ascending sortNum order. sortedWith is stable, so records with equal
 * sortNum keep their input order.
 */
public fun sortQueueListBySortNum(queueInfos: List<QueueInfo>): List<QueueInfo> {
    val queueList = queueInfos.sortedWith(Comparator { a, b -> compareValues(a.sortNum, b.sortNum) })

    return queueList
}

/**
 * Same as above but sorted ascending by addTime, the time the ticket was taken.
 */
public fun sortQueueListByAddTime(queueInfos: List<QueueInfo>): List<QueueInfo> {
    val queueList = queueInfos.sortedWith(Comparator { a, b -> compareValues(a.addTime, b.addTime) })

    return queueList
}

/**
 * 处理线上取号、取消和扫码
 */
public fun convertOnlineQueue(
    action: Int,
    orderViewId: String,
    tableType: Int,
    source: Int,
    peopleCount: Int,
    phoneNo: String,
    orderRemark: String,
    scanStatus: Int
): QueueInfo {
    // Applies one pushed action to the local store. Returns the record it created, or an empty
    // QueueInfo when the action created none, for example for cancel, for scan, or for a ticket
    // that already exists.
    var info = QueueInfo()
    // For a take action, a record is created only if no local record has this orderViewId, so a
    // repeated push of the same ticket is ignored.
    if (action == CommonConstants.SHARK_QUEUE_TAKE) {
        if (QueueDataService.getInstance().queryQueueInfo(orderViewId) == null) {
            info = generateNewOnlineQueueInfo(
                orderViewId, tableType, source, peopleCount, phoneNo,
                orderRemark
            )
            // generateNewOnlineQueueInfo sets orderViewId to 0 when the table type is unknown
            // locally. Such a record is returned to the caller but not stored.
            if (info.orderViewId != "" && info.orderViewId != "0") {
                QueueDataService.getInstance().insertQueue(info)
            }
        }
    } else if (action == CommonConstants.SHARK_QUEUE_CANCEL) {
        // For a cancel action, the local record, if any, moves to status 8. This is the same value
        // convertOnlineQueueOrderToQueueInfo uses for server status 7.
        val record = QueueDataService.getInstance().queryQueueInfo(orderViewId)
        if (record != null) {
            QueueDataService.getInstance().changeQueueStatus(
                record,
                8
            )
        }
    } else if (action == CommonConstants.SHARk_QUEUE_SCAN) {
        // For a scan action, only a scan status of 1 is applied, and it records scannedQrcode as
        // 2. Other scan statuses and unknown order ids change nothing.
        val record = QueueDataService.getInstance().queryQueueInfo(orderViewId)
        if (record != null) {
            if (scanStatus == 1) {
                record.scannedQrcode = 2
                QueueDataService.getInstance().updateQueueInfo(record)
            }
        }
    }

    return info
}

/**
 * 本地没有的线上排队单转为本地记录并入库
 */
public fun convertOnlineQueueOrderToQueueInfo(order: OQWQueueOrder) {
    // Imports one server order that has no local record. Orders with an empty orderViewId or an
    // existing local record are skipped. This lets getQueueOrder pass every server order through
    // here and add only the missing ones.
    val record = QueueDataService.getInstance().queryQueueInfo(order.orderViewId)
    if (record == null && order.orderViewId != "") {
        var queueInfo = QueueInfo()
        // Server status 1 is treated as a newly taken ticket. The record is rebuilt with the local
        // num and sortNum and the current time rather than the server's values. Any other status
        // copies the server fields one by one.
        if (order.status == 1) {
            queueInfo = generateNewOnlineQueueInfo(
                order.orderViewId, order.tableType, order.source,
                order.peopleCount, order.phoneNo, order.orderRemark
            )
        } else {
            queueInfo.updateTime = order.updateTime
            queueInfo.passTime = order.passTime
            queueInfo.mealTime = order.mealTime
            queueInfo.addTime = order.addTime
            if (order.status == 7)  //线上状态7对应本地状态8
                queueInfo.status = 8
            else
                queueInfo.status = order.status
            queueInfo.source = order.source
            queueInfo.tableTypeName = order.tableTypeName
            queueInfo.num = order.no
            queueInfo.flag = order.flag
            queueInfo.peopleCount = order.peopleCount
            queueInfo.orderViewId = order.orderViewId
            queueInfo.tableType = order.tableType
            queueInfo.available = 0
            queueInfo.phoneNo = order.phoneNo
            queueInfo.orderRemark = order.orderRemark
            queueInfo.callTimes = order.callNoCount
            // The QR url and uuid are copied together, and only when the uuid is non-empty.
            // Otherwise both keep their QueueInfo defaults.
            if (!TextUtils.isEmpty(order.qrCodeUuid)) {
                queueInfo.qrCodeUrl = order.qrCodeUrl
                queueInfo.qrCodeUuid = order.qrCodeUuid
            }
            queueInfo.printTime = order.printTime
            queueInfo.callTime = order.firstCallTime
            queueInfo.shopId = order.dpShopId
            queueInfo.invokeTime = order.revokeTime
            queueInfo.sortNum = order.queueIndex
            queueInfo.scannedQrcode = order.scanCodeStatus
            queueInfo.ignoreQueue = order.notEat
            queueInfo.keepQueue = order.queueReserve
            queueInfo.isMember = order.isMember
        }
        QueueDataService.getInstance().insertQueue(queueInfo)
    }
}

/**
 * Plain field copy from the server table type, where min and max become minPeople and maxPeople.
 */
public fun convertOnlineTableTypetoTableTypeInfo(type: OQWTableType): TableTypeInfo {
    val info = TableTypeInfo()
    info.minPeople = type.min
    info.maxPeople = type.max
    info.tableName = type.tableName
    info.flag = type.flag
    info.type = type.type
    info.status = type.status
    info.customFlag = type.customFlag

    return info
}

/**
 * Field copy in which broadcastTitle and broadcastContent become title and content. isLooping is
 * not set here; getShopAllInfo sets it afterwards from the broadcast setting's chosen ids.
 */
public fun convertOnlineBroadcastToBroadcastInfo(item: OQWBroadcastItem): BroadcastInfo {
    val info = BroadcastInfo()

    info.broadcastId = item.broadcastId
    info.title = item.broadcastTitle
    info.content = item.broadcastContent
    info.repeat = item.repeat
    info.repeatInterval = item.repeatInterval
    info.status = item.status
    info.type = item.type
    info.voiceUrl = item.voiceUrl

    return info
}


fun convertOnlinePromotionToPromotionInfo(promotion: OQWPromotionItem): PromotionInfo {
    return PromotionInfo().apply {
        name = promotion.name
        shopName = promotion.shopName
        autoPrint = promotion.autoPrint
        beginTime = promotion.beginTime
        endTime = promotion.endTime
        condition = promotion.condition
        content = promotion.content
        promotionId = promotion.promotionId
        valid = promotion.valid
        addTime = promotion.addTime
    }
}

/**
 * 更新拍队状态
 */
fun updateQueueStatus(orderViewId: String, status: Int, optime: Long): MApiRequest<OQWUpdateQueueOrderResponse>? {
    // In free-login mode no request is sent and null is returned.
    if (HoraiInitApp.getInstance().isFreeLogin) {
        return null
    }

    // Sends the order's new status and operation time. It also sends the queue index list recorded
    // so far by the queue service, read at send time.
    val params = mutableListOf<String>()
    params.add("orderviewid")
    params.add(orderViewId)
    params.add("status")
    params.add(status.toString())
    params.add("optime")
    params.add(optime.toString())
    params.add("queueindex")
    params.add(QueueDataService.getInstance().queueIndexListByType)

    // Snapshot of the last index-record time, taken before sending. The index list is cleared only
    // if this time is unchanged when the reply arrives, so index entries recorded while the
    // request was in flight are kept for the next upload.
    val lastSyncIndexTime = QueueDataService.getInstance().lastRecordIndexTime
    val req = BasicMApiRequest.mapiPost(
        "http://api.example/mapi/queue/updatequeueorder.oqw",
        OQWUpdateQueueOrderResponse.DECODER,
        *params.toTypedArray()
    )
    mapiService().exec(req, object : ModelRequestHandler<OQWUpdateQueueOrderResponse>() {
        override fun onRequestFailed(request: MApiRequest<OQWUpdateQueueOrderResponse>?, msg: SimpleMsg?) {}
        override fun onRequestFinish(
            request: MApiRequest<OQWUpdateQueueOrderResponse>?,
            response: OQWUpdateQueueOrderResponse?
        ) {
            // The server counts as having stored the index list only for status code 2000 with
            // queueIndexSyncStatus 1. Any other outcome, including a transport failure, keeps the
            // list locally.
            if (response?.statusCode == 2000) {
                if (response.updateOrderResult?.queueIndexSyncStatus == 1) {
                    // 如果接口返回成功表示叫号批次号已成功插入，可以清空叫号批次信息
                    if (lastSyncIndexTime == QueueDataService.getInstance().lastRecordIndexTime) {
                        QueueDataService.getInstance().clearQueueIndexList()
                    }
                }
            }
        }
    })
    return req
}

/**
 * 清空所有队列
 */
fun clearQueueOrder(): MApiRequest<OQWResponse>? {
    // Free-login mode sends nothing and returns null.
    if (HoraiInitApp.getInstance().isFreeLogin) {
        return null
    }

    val params = mutableListOf<String>()

    // No parameters are sent and the outcome is not handled, so callers only get the request
    // object back.
    var req = BasicMApiRequest.mapiPost(
        "http://api.example/mapi/queue/clearqueueorder.oqw",
        OQWResponse.DECODER,
        *params.toTypedArray()
    )
    mapiService().exec(req, object : ModelRequestHandler<OQWResponse>() {
        override fun onRequestFailed(request: MApiRequest<OQWResponse>?, msg: SimpleMsg?) {
        }

        override fun onRequestFinish(request: MApiRequest<OQWResponse>?, response: OQWResponse?) {
        }
    })
    return req
}

/**
 * Formats a ticket number for display. When tableZeroSet is 1, the number is printed as it is.
 * Otherwise 0 to 9 get a leading zero, so 7 becomes 07, while 12 stays 12 and -1 stays -1.
 */
fun numberFormat(tableZeroValue: Int): String {
    // 是否需要在桌号前补“0”
    val plusSwitch = ShopConfigManager.getInstance().configDetail.tableZeroSet
    return if (plusSwitch == 1) {
        tableZeroValue.toString()
    } else {
        // 需要补“0”的情况，必须是 [0,9]
        if (tableZeroValue in 0..9) "0$tableZeroValue" else tableZeroValue.toString()
    }
}

/**
 * Serialises every table type from the table service, in list order, into the tabletypelist format
 * that updateTableType uploads.
 */
fun generateTableType(): JSONArray {
    val tableList = TableDataService.getInstance().tableList
    return JSONArray().apply {
        tableList.map {
            JSONObject().put("tableName", it.tableName)
                .put("min", it.minPeople)
                .put("max", it.maxPeople)
                .put("type", it.type)
                .put("flag", it.flag)
                .put("customFlag", it.customFlag)
                .put("status", it.status)
        }.forEach {
            put(it)
        }
    }
}

/**
 * Uploads the full local table type list. The shared preference table_type_sync_status in
 * common_config records the outcome: 1 after a transport failure and 0 after a 2000 reply. A reply
 * with any other status code calls failHandler without touching that flag.
 */
fun updateTableType(
    failHandler: () -> Unit = {},
    finishHandler: ()-> Unit = {}
): MApiRequest<OQWResponse> {
    val params = ArrayList<String>()
    params.add("tabletypelist")
    params.add(generateTableType().toString())
    val req = BasicMApiRequest.mapiPost(
        "http://api.example/mapi/queue/updatetabletype.oqw",
        OQWResponse.DECODER,
        *params.toTypedArray()
    )
    mapiService().exec(req, object : ModelRequestHandler<OQWResponse>() {
        override fun onRequestFailed(request: MApiRequest<OQWResponse>?, msg: SimpleMsg?) {
            app().getSharedPreferences("common_config", Context.MODE_PRIVATE).edit().putInt(
                "table_type_sync_status",
                1
            ).apply()
            failHandler()
        }

        override fun onRequestFinish(
            request: MApiRequest<OQWResponse>?,
            response: OQWResponse?
        ) {
            if (response?.statusCode == 2000) {
                app().getSharedPreferences("common_config", Context.MODE_PRIVATE).edit().putInt(
                    "table_type_sync_status",
                    0
                ).apply()
                finishHandler()
            } else {
                failHandler()
            }
        }
    })
    return req
}

// inQueueHandler -> 仍有排队号，无法编辑桌型时调用
// cancelHandler -> 点击 取消 时调用
// confirmHandler -> 点击 继续 ，归零排队号后调用；没有可用队列时直接调用
fun commonTableTypeCheck(
    inQueueHandler: () -> Unit,
    cancelHandler: () -> Unit,
    confirmHandler: () -> Unit,
    context : Context
) : Boolean {
    // Returns true only when the queue can be reset and has no available records; in that case
    // confirmHandler has already run. When records remain, a dialog is shown and false is returned
    // at once. The cancel or continue handler then runs later from the dialog buttons, and
    // continue resets the queue before confirmHandler.
    if (QueueDataService.getInstance().checkCanReset()) {
        if (QueueDataService.getInstance().allAvailableList.size > 0) {
            sendNovaCodeLog(TableTypeAddFragment::class.java,
                "resetQueue", "clickRestQueue")
            val dialog = CommonDialog("", "编辑桌型后，将归零排队号，是否继续?", context)
            dialog.setCancelButton("取消") {
                cancelHandler()
                dialog.dismiss()
            }
            dialog.setConfirmButton("继续") {
                QueueDataService.getInstance().resetQueue()
                sendNovaCodeLog(TableTypeAddFragment::class.java,
                    "resetQueue", "confirmRestQueue")
                confirmHandler()
                dialog.dismiss()
            }
            dialog.show()
            return false
        } else {
            confirmHandler()
            return true
        }
    } else {
        // When the queue cannot be reset, inQueueHandler runs and false is returned. The toast is
        // shown only if the context is an Activity.
        inQueueHandler()
        if (context is Activity) {
            shortToast(context,"当前仍有排队号，无法编辑桌型")
        }
        return false
    }
}

/**
 *  初始化，如果tableList为空，则添加
 */
fun applyDefaultSettings() {
    // Seeds the default table types, and sets the open flag on the shop info detail, only when the
    // list exists and is empty. A null list is left alone, because null?.size does not equal 0.
    val tableList = TableDataService.getInstance().tableList
    if (tableList?.size == 0) {
        val settings = DefaultSettings()
        TableDataService.getInstance().updateTableList(settings.getDefaultTableTypeInfoList())
        ShopConfigManager.getInstance().infoDetail.open = settings.getPaiduiEntryStatusCode()
    }
}




/**
 * Builds today's local statistics report: one entry per available table type, then a totals entry
 * named 总计. Type 1 limits the report to records taken from 10:00 up to 15:00 local time. Type 2
 * covers 15:00 up to midnight, and any other type covers the whole day. The text lines of each
 * entry come from getTableData.
 */
fun getTableNum(type: Int): List<OQWTableData> {
    val list: MutableList<OQWTableData> = ArrayList()
    val tableTypeInfos = TableDataService.getInstance().availableTableList
    var cardQueueCount = 0;
    var cardQueuePeopleCount = 0
    var ticketQueueCount = 0
    var ticketQueuePeopleCount = 0
    // The default window runs from midnight, as given by getTodayTime, up to the next midnight, in
    // epoch milliseconds.
    var startAddTimeWhere = QueueInfoDao.Properties.AddTime.ge(getTodayTime())
    var endAddTimeWhere = QueueInfoDao.Properties.AddTime.lt(getTodayTime() + 24 * 60 * 60 * 1000)
    when (type) {
        1 -> {
            startAddTimeWhere = QueueInfoDao.Properties.AddTime.ge(getTodayTime() + 10 * 60 * 60 * 1000)
            endAddTimeWhere = QueueInfoDao.Properties.AddTime.lt(getTodayTime() + 15 * 60 * 60 * 1000)
        }
        2 -> {
            startAddTimeWhere = QueueInfoDao.Properties.AddTime.ge(getTodayTime() + 15 * 60 * 60 * 1000)
            endAddTimeWhere = QueueInfoDao.Properties.AddTime.lt(getTodayTime() + 24 * 60 * 60 * 1000)
        }
    }
    var shopIdWhere = QueueInfoDao.Properties.ShopId.eq(shopId)
    var totalQueueCount = 0
    var calledQueueCount = 0
    var passedQueueCount = 0
    var cancelQueueCount = 0
    var calledTotalWaitTime = 0L
    var totalQueuePeopleCount = 0
    var calledPeopleCount = 0
    var passedPeopleCount = 0
    var cancelPeopleCount = 0
    // A table type with no records in the window is skipped only when its status is 0. Any other
    // table type still gets an entry of zeros.
    for (info in tableTypeInfos) {
        val tableTypeWhere = QueueInfoDao.Properties.TableType.eq(info.type)

        // Records are matched by the current shop id, the table type and the time window, so each
        // table type costs one database query.
        val queueList = queueInfoDao().queryBuilder().where(shopIdWhere, tableTypeWhere, startAddTimeWhere, endAddTimeWhere).list()
        if (queueList.isEmpty() && info.status == 0) {
            continue
        }
        val queueCount = queueList.size
        var queuePeopleCount = 0
        queueList.forEach {
            queuePeopleCount += it.peopleCount
            // Sources 1, 2, 5 and 7 count into the second group, all others into the first
            if (it.source != 1 && it.source != 2 && it.source != 5 && it.source != 7) {
                // getTableData labels the first group as online and the second as offline, and
                // only the totals entry shows them. Tickets made by generateNewQueueInfo use
                // source 1, so they count as offline.
                cardQueueCount++
                cardQueuePeopleCount += it.peopleCount
            } else {
                ticketQueueCount++
                ticketQueuePeopleCount += it.peopleCount
            }
        }

        // Records with status 5 make up the dined count. Their wait, mealTime minus addTime, is
        // summed in milliseconds.
        val calledList = queueList.filter { it.status == 5 }
        var calledWaitTime = 0L
        var calledQueuePeopleCount = 0
        calledList.forEach {
            calledQueuePeopleCount += it.peopleCount
            // 已叫号时间 = 就餐时间 - 取号时间
            calledWaitTime += it.mealTime - it.addTime
        }
        val calledQueue = calledList.size
        var calledPer = 0
        if (queueCount != 0) {
            // Integer percentage, truncated: 3 dined out of 7 gives 300 / 7 = 42.
            calledPer = calledQueue * 100 / queueCount
        }

        // Records with status 6 make up the passed count, and below, records with status 8 make up
        // the cancelled count. Each uses the same truncated percentage.
        val passedList = queueList.filter { it.status == 6 }
        var passedQueuePeopleCount = 0
        passedList.forEach {
            passedQueuePeopleCount += it.peopleCount
        }
        val passedQueue = passedList.size
        var passedPer = 0
        if (queueCount != 0) {
            passedPer = passedQueue * 100 / queueCount
        }

        val cancelList = queueList.filter { it.status == 8 }
        var cancelQueueQueuePeopleCount = 0
        cancelList.forEach {
            cancelQueueQueuePeopleCount += it.peopleCount
        }
        val cancelQueue = cancelList.size
        var cancelPer = 0
        if (queueCount != 0) {
            cancelPer = cancelQueue * 100 / queueCount
        }

        var avgWaitTime = "0分钟"
        // A negative summed wait, for example when mealTime is still 0, is clamped to 0 before the
        // average is taken.
        if (calledWaitTime <= 0) {
            calledWaitTime = 0
        }
        // Average wait in whole minutes. 1,800,000 ms over 2 dined tables gives 1800000 / 1000 /
        // 60 / 2 = 15, shown as 15分钟.
        if (calledQueue != 0) {
            avgWaitTime = (calledWaitTime / 1000 / 60 / calledQueue).toString() + "分钟"
        }
        // Per-table entries pass 0 for the online and offline split, since only the totals entry
        // displays it.
        list.add(getTableData(info.tableName,
                false, queueCount,
                calledQueue, calledPer,
                passedQueue, passedPer,
                avgWaitTime,
                queuePeopleCount,
                calledQueuePeopleCount,
                passedQueuePeopleCount,
                cancelQueue, cancelPer,
                cancelQueueQueuePeopleCount, 0, 0, 0, 0))

        // The totals add up the per-table waits after clamping, so a negative sum in one table
        // cannot reduce another table's time.
        totalQueueCount += queueCount
        totalQueuePeopleCount += queuePeopleCount
        calledQueueCount += calledQueue
        calledPeopleCount += calledQueuePeopleCount
        passedQueueCount += passedQueue
        passedPeopleCount += passedQueuePeopleCount
        cancelQueueCount += cancelQueue
        cancelPeopleCount += cancelQueueQueuePeopleCount
        calledTotalWaitTime += calledWaitTime
    }

    var totalAvgWaitTime = "0分钟"
    if (calledQueueCount != 0) {
        if (calledTotalWaitTime <= 0) {
            calledTotalWaitTime = 0
        }
        totalAvgWaitTime = (calledTotalWaitTime / 1000 / 60 / calledQueueCount).toString() + "分钟"
    }
    // The totals percentages divide by the overall count. Checking cancelQueueCount is enough for
    // the cancel rate, because a non-zero cancel count implies a non-zero total.
    list.add(getTableData("总计", true, totalQueueCount,
            calledQueueCount,
            if (totalQueueCount != 0) calledQueueCount * 100 / totalQueueCount else 0,
            passedQueueCount,
            if (totalQueueCount != 0) passedQueueCount * 100 / totalQueueCount else 0,
            totalAvgWaitTime,
            totalQueuePeopleCount, calledPeopleCount, passedPeopleCount, cancelQueueCount,
            if (cancelQueueCount != 0) cancelQueueCount * 100 / totalQueueCount else 0,
            cancelPeopleCount,
            cardQueueCount,
            cardQueuePeopleCount,
            ticketQueueCount,
            ticketQueuePeopleCount))
    return list
}

/**
 * Formats the report lines for one entry in a fixed order. The order is: taken, then the online
 * and offline split (totals entry only), dined, dined rate, passed, passed rate, cancelled,
 * cancelled rate and average wait. Each count line gives tables followed by people in brackets,
 * for example 取号桌数：5(12人).
 */
private fun getTableData(tableName: String, isTotal: Boolean,
                         queueCount: Int, calledCount: Int,
                         calledPer: Int, passedCount: Int,
                         passedPer: Int, avgWaitTime: String,
                         queueCountPeople: Int, calledCountPeople: Int,
                         passedCountPeople: Int, cancelCount: Int,
                         cancelPer: Int, cancelCountPeople: Int,
                         cardQueueCount: Int, cardQueuePeopleCount: Int,
                         ticketQueueCount: Int, ticketQueuePeopleCount: Int): OQWTableData {
    val tableData = OQWTableData()
    tableData.tableName = tableName
    val contentList: MutableList<String> = ArrayList()
    val queueCountInfo = String.format("取号桌数：%s(%s人)", queueCount, queueCountPeople)
    val cardQueueCountInfo = String.format("线上取号总桌数：%s(%s人)", cardQueueCount, cardQueuePeopleCount)
    val ticketCountInfo = String.format("线下取号总桌数：%s(%s人)", ticketQueueCount, ticketQueuePeopleCount)
    val calledCountInfo = String.format("就餐桌数：%s(%s人)", calledCount, calledCountPeople)
    val calledPerInfo = "就餐率：" + calledPer + "%"
    val passedCountInfo = String.format("过号桌数：%s(%s人)", passedCount, passedCountPeople)
    val passedPerInfo = "过号率：" + passedPer + "%"
    val cancelCountInfo = String.format("取消桌数：%s(%s人)", cancelCount, cancelCountPeople)
    val cancelPerInfo = "取消率：" + cancelPer + "%"
    val avgWaitTimeInfo = String.format("平均等待：%s", avgWaitTime)
    contentList.add(queueCountInfo)
    if (isTotal) {
        contentList.add(cardQueueCountInfo)
        contentList.add(ticketCountInfo)
    }
    contentList.add(calledCountInfo)
    contentList.add(calledPerInfo)
    contentList.add(passedCountInfo)
    contentList.add(passedPerInfo)
    contentList.add(cancelCountInfo)
    contentList.add(cancelPerInfo)
    contentList.add(avgWaitTimeInfo)
    tableData.content = contentList.toTypedArray<String>()
    return tableData
}

/**
 * Builds one display row per available table type. When the type has waiting records, the row
 * shows the flag and formatted number of the first record returned by queryInQueue, plus the
 * waiting count. For flag A and num 5 with zero padding on, queueNum is A05. A type with no
 * waiting records shows --, a count of 0 and a different status colour.
 */
fun getQueueInfoList(): JSONArray {
    val jsonArray = JSONArray()
    val tableTypeInfos = TableDataService.getInstance().availableTableList
    for (info in tableTypeInfos) {
        val queueInfos = QueueDataService.getInstance().queryInQueue(info.type)
        val count = queueInfos.size
        val jsonObject = JSONObject()
        if (!queueInfos.isEmpty()) {
            val queueInfo = queueInfos[0]
            val numStr = queueInfo.flag + numberFormat(queueInfo.num)
            jsonObject.put("tableTypeName", queueInfo.tableTypeName)
            jsonObject.put("peopleCountRange", String.format("%d-%d人", info.minPeople, info.maxPeople))
            if (count <= 0) {
                jsonObject.put("queueNum", "--")
                jsonObject.put("statusColor", "#0FFF32")
            } else {
                jsonObject.put("queueNum", numStr)
                jsonObject.put("statusColor", "#0FFF32")
            }
            jsonObject.put("waitCount", count)
        } else {
            jsonObject.put("tableTypeName", info.tableName)
            jsonObject.put("peopleCountRange", String.format("%d-%d人", info.minPeople, info.maxPeople))
            jsonObject.put("queueNum", "--")
            jsonObject.put("statusColor", "#ffffff")
            jsonObject.put("waitCount", 0)
        }
        jsonArray.put(jsonObject)
    }
    return jsonArray
}

/**
 * Returns local midnight of the current day in epoch milliseconds by formatting now as a date and
 * parsing it back. At 14:30 it returns 00:00 of the same day in the device time zone. A new
 * formatter is made on each call.
 */
@SuppressLint("SimpleDateFormat")
fun getTodayTime(): Long {
    var sdf = SimpleDateFormat("yyyy-MM-dd")
    val parse = sdf.parse(sdf.format(Date()))
    return parse.time
}


/**
 * Downloads the shop's voice packages and rebuilds the local voice table from them. While no shop
 * id is set, nothing is sent and null is returned. A transport failure or any status other than
 * 2000 only calls failHandler and leaves the local table untouched.
 */
fun getCustomVoiceInfo(
    failHandler: () -> Unit = {},
    finishHandler: () -> Unit = {}
): MApiRequest<OQWCallNoVoiceResponse>? {
    if (getShopId() <= 0) {
        return null
    }

    val url = "http://mapi.queue.example/mapi/queue/getcallnovoice.oqw"
    val request =
        BasicMApiRequest.mapiGet(url, CacheType.DISABLED, OQWCallNoVoiceResponse.DECODER)

    mapiService().exec(request, object : ModelRequestHandler<OQWCallNoVoiceResponse?>() {
        override fun onRequestFailed(
            request: MApiRequest<OQWCallNoVoiceResponse?>?,
            msg: SimpleMsg?
        ) {
            failHandler()
        }

        override fun onRequestFinish(
            request: MApiRequest<OQWCallNoVoiceResponse?>?,
            response: OQWCallNoVoiceResponse?
        ) {
            if (response == null || response.statusCode != 2000) {
                failHandler()
                return
            }
            // The package count limit from the server is stored before the rows are rebuilt.
            ShopConfigManager.getInstance()
                .setCustomVoiceMaxSize(response.content.voicePacketCountLimit)
            // The local table is emptied first, so packages removed on the server also disappear
            // locally.
            customVoiceInfoDao().deleteAll()
            for (detail in response.content.voicePacket) {
                // Table-number voices are stored as a JSON array string
                var tableNoVoiceContent = "["
                // Entries are joined by commas with no trailing comma: two entries give [a,b] and
                // none give [].
                detail.voicePacketContent.tableNoVoice.forEachIndexed { index, oqwTableNoVoiceDetail ->
                    tableNoVoiceContent += oqwTableNoVoiceDetail.toJson()
                    if (index != detail.voicePacketContent.tableNoVoice.size - 1) {
                        tableNoVoiceContent += ","
                    }
                }
                tableNoVoiceContent += "]"

                // The row is first stored with downloadComplete 0. It is then rewritten with
                // insertOrReplace under the same id once the voice file check has set the real
                // flag.
                val customVoiceInfo = CustomVoiceInfo(
                    detail.voicePacketId.toLong(),
                    detail.voicePacketName,
                    detail.status,
                    detail.voicePacketContent.callNoInstruct.url,
                    tableNoVoiceContent,
                    0,
                    detail.voicePacketContent.tableNoVoiceStatus
                )
                customVoiceInfoDao().insert(customVoiceInfo)

                //判断语音包音频是否全部下载完成
                customVoiceInfo.downloadComplete =
                    if (QueueVoiceUtils.checkoutVoiceFilesComplete(detail.voicePacketId.toLong())) 1 else 0
                customVoiceInfoDao().insertOrReplace(customVoiceInfo)
            }

            // Of the packages marked enabled (status 1), the first in query order is loaded into
            // the player together with its table-number voice status.
            val list =
                customVoiceInfoDao().queryBuilder().where(CustomVoiceInfoDao.Properties.Status.eq(1))
                    .list()
            if (list != null && list.size > 0) {
                QueueVoicePlayerManager.getInstance()
                    .checkoutPackage(list[0].id, list[0].tableNoVoiceStatus)
                // Only the first enabled package stays enabled
                if (list.size > 1) {
                    // Any further enabled rows are set to status 0 in the local table only. No
                    // request tells the server about this.
                    list.forEachIndexed { index, customVoiceInfo ->
                        if (index > 0 && customVoiceInfo.status == 1) {
                            customVoiceInfo.status = 0
                            customVoiceInfoDao().update(customVoiceInfo)
                        }
                    }
                }
            } else {
                // With no enabled package, the player falls back to the package id stored in the
                // shop config, with table-number voice status 0.
                QueueVoicePlayerManager.getInstance().checkoutPackage(ShopConfigManager.getInstance().customVoicePackageId, 0)
            }

            // finishHandler runs only after the table and the player have been updated.
            finishHandler()
        }
    })
    return request
}

/**
 * 选择自定义语音包
 */
fun selectCustomVoice(
    voicePacketId: Long,
    failHandler: () -> Unit = {},
    finishHandler: () -> Unit = {}
): MApiRequest<OQWResponse?> {
    // Tells the server which voice package is chosen. Only a 2000 reply counts as success, and the
    // local voice table is not changed here.
    val paramList = ArrayList<String>()
    paramList.add("voicepacketid")
    paramList.add(voicePacketId.toString())
    val request =
        BasicMApiRequest.mapiPost("http://mapi.queue.example/mapi/queue/selectcallnovoice.oqw", OQWResponse.DECODER, *paramList.toTypedArray())

    mapiService().exec(request, object : ModelRequestHandler<OQWResponse?>() {
        override fun onRequestFailed(request: MApiRequest<OQWResponse?>?, msg: SimpleMsg?) {
            failHandler()
        }

        override fun onRequestFinish(
            request: MApiRequest<OQWResponse?>?,
            response: OQWResponse?
        ) {
            if (response == null || response.statusCode != 2000) {
                failHandler()
            } else {
                finishHandler()
            }
        }
    })
    return request
}

//获取消息列表
fun getMessageList(
    pageNum: Int,
    pageSize: Int,
    type: Int,
    status: Int,
    finishHandler: (OQWMessageDetailResult) -> Unit = {}
): MApiRequest<*>? {
    // Free-login mode sends nothing and returns null.
    if (HoraiInitApp.getInstance().isFreeLogin) {
        return null
    }

    val paramList = ArrayList<String>()
    paramList.add("pageNum")
    paramList.add(pageNum.toString())

    paramList.add("pageSize")
    paramList.add(pageSize.toString())

    paramList.add("type")
    paramList.add(type.toString())

    paramList.add("status")
    paramList.add(status.toString())

    // The paging and filter values go into the URL query of a GET request. Transport failures and
    // non-2000 replies are dropped without calling any handler, so the caller gets no signal in
    // those cases.
    val url = Uri.parse("http://mapi.queue.example/mapi/queue/getmessagelist.oqw").buildUpon()
        .appendQueryParameter("pageNum", pageNum.toString())
        .appendQueryParameter("pageSize", pageSize.toString())
        .appendQueryParameter("type", type.toString())
        .appendQueryParameter("status", status.toString())
        .build().toString()
    val request = BasicMApiRequest.mapiGet(url, CacheType.DISABLED, OQWGetMessageListResponse.DECODER)

    mapiService().exec(request, object : ModelRequestHandler<OQWGetMessageListResponse?>() {
        override fun onRequestFailed(
            request: MApiRequest<OQWGetMessageListResponse?>?,
            msg: SimpleMsg?
        ) {
        }

        override fun onRequestFinish(
            request: MApiRequest<OQWGetMessageListResponse?>?,
            response: OQWGetMessageListResponse?
        ) {
            if (response == null || response.statusCode != 2000) {
                return
            }
            finishHandler(response.messageListDetailResult)
        }
    })

    return request
}

/**
 * Copies the paging fields, and each message in server order, into the local page model.
 */
fun convertMessagePage(result: OQWMessageDetailResult): PageInfo<MessageInfo> {
    val page = PageInfo<MessageInfo>()
    page.setTotal(result.total)
    page.setPageNum(result.pageNum)
    page.setTotalPage(result.totalPage)
    page.setPageSize(result.pageSize)
    val list = ArrayList<MessageInfo>()
    result.messageList.forEach {
        val item = MessageInfo()
        item.setId(it.messageId)
        item.setTitle(it.title)
        item.setContent(it.content)
        item.setStatus(it.status)
        item.setUrl(it.url)
        item.setType(it.type)
        item.setCreateTime(it.createTime)
        item.setAgainPushCount(it.againPushCount)
        list.add(item)
    }
    page.setList(list)
    return page
}

/**
 * 更新消息状态
 */
fun updateMessageStatus(info: MessageInfo, status: Int): MApiRequest<OQWResponse> {

    // Sends the new status together with the message's current againPushCount. The reply is
    // checked but not used, and the local MessageInfo is not changed.
    val paramList = ArrayList<String>()
    paramList.add("messageId")
    paramList.add(info.getId().toString())

    paramList.add("status")
    paramList.add(status.toString())

    paramList.add("againPushCount")
    paramList.add(info.getAgainPushCount().toString())

    val request = BasicMApiRequest.mapiPost("http://mapi.queue.example/mapi/queue/updatemessagestatus.oqw", OQWResponse.DECODER, *paramList.toTypedArray())

    mapiService().exec(request, object : ModelRequestHandler<OQWResponse?>() {
        override fun onRequestFailed(request: MApiRequest<OQWResponse?>?, msg: SimpleMsg?) {
        }

        override fun onRequestFinish(
            request: MApiRequest<OQWResponse?>?,
            response: OQWResponse?
        ) {
            if (response == null || response.statusCode != 2000) {
                return
            }
        }
    })

    return request
}

/**
 * 获取静默登录授权码
 */
fun getSilentAuthCode(
    snCode: String,
    deviceType: String,
    finish: (String) -> Unit = {}
): MApiRequest<*>? {
    // Status 2000 passes the server's request code to finish, and status 1004 passes the string 0
    // instead. Transport failures and every other status never call finish.
    val url = Uri.parse("http://mapi.queue.example/mapi/queue/getsilentauthcode.oqw").buildUpon()
        .appendQueryParameter("sncode", snCode)
        .appendQueryParameter("deviceType", deviceType)
        .build().toString()
    val request = BasicMApiRequest.mapiGet(url, CacheType.DISABLED, OQWSilentAuthCodeResponse.DECODER)

    mapiService().exec(request, object : ModelRequestHandler<OQWSilentAuthCodeResponse?>() {
        override fun onRequestFailed(
            request: MApiRequest<OQWSilentAuthCodeResponse?>?,
            msg: SimpleMsg?
        ) {
        }

        override fun onRequestFinish(
            request: MApiRequest<OQWSilentAuthCodeResponse?>?,
            response: OQWSilentAuthCodeResponse?
        ) {
            if (response != null && response.statusCode == 2000) {
                finish(response.content.requestCode)
            } else if (response != null && response.statusCode == 1004) {
                finish("0")
            }
        }
    })

    return request
}

fun updateBroadcastSetting(list:List<BroadcastInfo>, repeat: Int, repeatInterval: Int,
                           handler:ModelRequestHandler<OQWResponse>):MApiRequest<OQWResponse>? {

    // Sends operation type 1080 with the shop-wide repeat settings. The caller's handler receives
    // the result directly, and nothing is written locally here.
    val param = ArrayList<String>()
    param.add("operatetype")
    param.add("1080")
    param.add("broadcastsetting")
    val broadcastSetting = OQWBroadcastSetting()
    broadcastSetting.repeat = repeat
    broadcastSetting.repeatInterval = repeatInterval
    val choseItemIds = ArrayList<Int>()
    // 只提交循环播放的条目
    list.forEach { if (it.isLooping) choseItemIds.add(it.broadcastId) }
    // Only ids of looping items are sent. For example, items -1, 3 and 5 with looping on for -1
    // and 5 send [-1, 5]. getShopAllInfo later turns these ids back into looping flags.
    broadcastSetting.chosenItemIds = choseItemIds.toIntArray()
    param.add(broadcastSetting.toJson())

    val request = BasicMApiRequest.mapiPost("https://mapi.queue.example/mapi/queue/updateshopconfig.oqw", OQWResponse.DECODER, *param.toTypedArray())
    mapiService().exec(request, handler)
    return request
}

/**
 * Sends operation type 1200 with the skip timeout, and the result goes to the caller's handler.
 */
fun updateSkipDelaySetting(skipTimeout: Int, handler: ModelRequestHandler<OQWResponse>) :MApiRequest<OQWResponse>?{
    val param = ArrayList<String>()
    param.add("operatetype")
    param.add("1200")
    param.add("skipdelay")
    param.add(skipTimeout.toString())

    val request = BasicMApiRequest.mapiPost("https://mapi.queue.example/mapi/queue/updateshopconfig.oqw", OQWResponse.DECODER, *param.toTypedArray())
    mapiService().exec(request, handler)
    return request
}


/**
 * Sends operation type 1012 with an item whose only set field is the broadcast id.
 */
fun deleteBroadcastSetting(item: BroadcastInfo, handler:ModelRequestHandler<OQWResponse>): MApiRequest<OQWResponse>? {
    //1.创建request
    val param = ArrayList<String>()
    param.add("operatetype")
    param.add("1012")
    param.add("broadcastitem")
    val oqwItem = OQWBroadcastItem()
    oqwItem.broadcastId = item.broadcastId
    param.add(oqwItem.toJson())

    val request = BasicMApiRequest.mapiPost("https://mapi.queue.example/mapi/queue/updateshopconfig.oqw", OQWResponse.DECODER, *param.toTypedArray())
    mapiService().exec(request, handler)
    return request
}


/**
 * Adding sends operation type 1010 and editing sends 1011. The broadcast id is included only for
 * an edit with a non-null item.
 */
fun editBroadcastSetting(add:Boolean, broadcastTitle:String, broadcastContent:String,
                         item: BroadcastInfo?, type:Int, handler:ModelRequestHandler<OQWResponse>):MApiRequest<OQWResponse>? {

    val param = ArrayList<String>()
    param.add("operatetype")
    if(add){
        param.add("1010")
    }else{
        param.add("1011")
    }
    param.add("broadcastitem")
    val broadcastItem = OQWBroadcastItem()
    if(item != null && !add){
        broadcastItem.broadcastId = item.broadcastId
    }
    // The content string goes into broadcastContent for type 1 and into voiceUrl for type 2. For
    // any other type the content is dropped, but the type is still sent.
    if(type == 1){
        broadcastItem.broadcastContent = broadcastContent
    }else if(type == 2){
        broadcastItem.voiceUrl = broadcastContent
    }
    broadcastItem.broadcastTitle = broadcastTitle
    broadcastItem.type = type
    param.add(broadcastItem.toJson())

    val request = BasicMApiRequest.mapiPost("https://mapi.queue.example/mapi/queue/updateshopconfig.oqw", OQWResponse.DECODER, *param.toTypedArray())
    mapiService().exec(request, handler)
    return request
}

//pushData
fun pushNewOrder(queueInfo: QueueInfo) {
    // A record with an empty orderViewId is not uploaded. Any other record goes through the list
    // overload as a one-element batch.
    if(!TextUtils.isEmpty(queueInfo.orderViewId)){
        val list:ArrayList<QueueInfo> = ArrayList()
        list.add(queueInfo)
        pushNewOrder(list)
    }

}

//pushData
fun pushNewOrder(queueInfoList: ArrayList<QueueInfo>): MApiRequest<OQWPushOrderResponse>? {

    // An empty batch sends nothing and returns null.
    if(queueInfoList.size == 0){
        return null
    }

    SyncManager.checkSyncTime()//检测同步时间是否过期

    // The batch is sent with the last reset time from the shop config and the current time as
    // optime.
    val param = ArrayList<String>()
    param.add("orderlist")
    param.add(covertOrderListString(queueInfoList))


    param.add("lastresettime")
    param.add(ShopConfigManager.getInstance().lastResetTime.toString()) //上一次重置时间戳

    param.add("optime")
    param.add(System.currentTimeMillis().toString()) //optime 操作当前时间

    val request = BasicMApiRequest.mapiPost("https://mapi.queue.example/mapi/queue/pushqueueorder.oqw", OQWPushOrderResponse.DECODER, *param.toTypedArray())
    mapiService().exec(request,object : ModelRequestHandler<OQWPushOrderResponse>(){
        override fun onRequestFinish(request: MApiRequest<OQWPushOrderResponse>?, response: OQWPushOrderResponse?) {
            // On a 2000 reply, the server's status and member flag for each order are written back
            // to the matching local records. Failures are ignored, so nothing is resent from here.
            if (response != null && response.statusCode == 2000 && response.syncOrderStatus != null) {
                val syncOrderStatusList = response.syncOrderStatus
                if(syncOrderStatusList.isNotEmpty()){
                    syncOrderStatusList.forEach {
                        QueueDataService.getInstance().updateQueueOrderStatus(it.orderViewId, it.status, it.isMember)
                    }
                }
            }
        }

        override fun onRequestFailed(request: MApiRequest<OQWPushOrderResponse>?, msg: SimpleMsg?) {

        }
    })
    return request
}

/**
 * 心跳时按间隔上传设备信息
 */
fun postDeviceInfoByBeatHeart() {
    // Uploads when no heartbeat has been sent yet, or when more than timeGap ms have passed since
    // the last start. After a failure timeGap is 100000, so a heartbeat 120 seconds later uploads
    // and one 60 seconds later does not. lastStartTime is set before the upload runs, so calls
    // made during a slow upload do not start a second one.
    if (lastStartTime == 0L || System.currentTimeMillis() - lastStartTime > timeGap) {
        lastStartTime = System.currentTimeMillis()
        postDeviceInfo(1)//1：心跳
    }
}

/**
 * 上传设备信息
 */
fun postDeviceInfo(tag: Int) {
    // Runs a ping first and builds the upload inside its callback, so nothing is sent until the
    // ping result arrives. Tag 3 sends the device serial and the account id and name. Any other
    // tag sends connectivity data: whether the push tunnel status equals 10000, the network type,
    // ping loss and average time, and the battery level.
    PingUtils.pingAsync(object : PingUtils.IPing {
        override fun onResult(result: PingResult) {
            val param = ArrayList<String>()
            param.add("type")
            param.add(tag.toString())

            if(tag == 3){
                param.add("sn")
                param.add(getSerialNumber())

                param.add("accountId")
                param.add(HoraiInitApp.getInstance().userAccountId.toString())

                param.add("accountName")
                param.add(HoraiInitApp.getInstance().userAccountName)
            }else{
                param.add("pushConnection")
                param.add((SharkPush.tunnelStatus() == 10000).toString())
                param.add("networkType")
                param.add(NetworkUtils.getNetworkType(app() as Context))
                param.add("pingConnectRate")
                param.add(result.packageLoss)
                param.add("pingConnectTime")
                param.add(result.avg)
                param.add("appIsActive")
                param.add("true")
                // Reading the battery level uses BatteryManager.getIntProperty, which needs API
                // 21. On older devices, or when the call throws, soc is left out.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        val mBatteryManager = HoraiInitApp.getApplication().getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                        val mBatteryLevel = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) // 获得当前电量
                        param.add("soc")
                        param.add(mBatteryLevel.toString())
                    } catch (e: Exception) {
                    }
                }
            }

            val request = BasicMApiRequest.mapiPost("https://mapi.queue.example/mapi/queue/queuedeviceinfo.oqw", OQWResponse.DECODER, *param.toTypedArray())
            mapiService().exec(request, object : ModelRequestHandler<OQWResponse>() {
                // Any reply restores the normal interval. Only a transport failure switches to the
                // shorter one.
                override fun onRequestFinish(request: MApiRequest<OQWResponse>?, response: OQWResponse?) {
                    timeGap = TimeGapNormal
                }

                override fun onRequestFailed(request: MApiRequest<OQWResponse>?, msg: SimpleMsg?) {
                    timeGap = TimeGapError
                }
            })
        }
    })

}



/**
 * Two built-in text broadcasts with ids -1 and -2. getShopAllInfo puts them at the front when the
 * server list contains neither id.
 */
fun getDefaultBroadcasts(): List<BroadcastInfo> {

    return arrayListOf<BroadcastInfo>().apply {
        add(
            BroadcastInfo(
                0L,
                -1,
                1,
                "提前点餐语音提醒(默认)",
                "亲爱的的顾客，为了节省您的等待时间，您可扫描排队小票上的二维码提前点餐呦",
                false,
                3,
                "broadcast1.mp3"
            )
        )
        add(
            BroadcastInfo(
                1L,
                -2,
                1,
                "扫码查看进程语音提醒(默认)",
                "亲爱的的顾客，为了防止过号，您可扫描排队小票上的二维码，随时查看排队进程呦",
                false,
                3,
                "broadcast2.mp3"
            )
        )
    }
}

fun getMultiLoginCfg(handler: ModelRequestHandler<OQWMultiLoginCfgReponse>) {
    // When PatchProxy.isSupport reports a replacement, the call is handed to
    // PatchProxy.accessDispatch, its result is returned if there is one, and the rest of the body
    // is skipped. Most functions and callbacks below open with the same check.
    if (PatchProxy.isSupport(arrayOf<Any>(handler), null, changeQuickRedirect, true, "06becb8425d6b3032ddac680dcf852df", 4611686018427387904L, arrayOf<Class<*>>(ModelRequestHandler::class.java), Void.TYPE)!!) {
        PatchProxy.accessDispatch(arrayOf<Any>(handler), null, changeQuickRedirect, true, "06becb8425d6b3032ddac680dcf852df", arrayOf<Class<*>>(ModelRequestHandler::class.java), Void.TYPE)
        return
    }
    // Requests the multi-login configuration for the client shop id, and the caller's handler gets
    // the result.
    val paramlist = ArrayList<String>()
    paramlist.add("shopId");
    paramlist.add(ShopConfigManager.getInstance().clientShopId.toString())
    val request = BasicMApiRequest.mapiPost("http://mapi.queue.example/mapi/queue/getmultilogincfg.oqw", OQWMultiLoginCfgReponse.DECODER, *(paramlist.toTypedArray()))
    mapiService().exec(request, handler)
}

fun updatemultilogincfg(): MApiRequest<OQWResponse>? {

    if (PatchProxy.isSupport(arrayOf<Any>(), null, changeQuickRedirect, true, "fb30bc9d25eeb0df974b9463bf68c928", 4611686018427387904L, arrayOf<Class<*>>(), MApiRequest::class.java)!!) {
        return PatchProxy.accessDispatch(arrayOf<Any>(), null, changeQuickRedirect, true, "fb30bc9d25eeb0df974b9463bf68c928", arrayOf<Class<*>>(), MApiRequest::class.java) as MApiRequest<OQWResponse>?
    }
    // Only a master device reports. Client logins, and devices without a local IP, send nothing
    // and get null. Otherwise the local IP is sent as masterip and the reply is ignored.
    if (ShopConfigManager.getInstance().isClientLogin) return null
    val paramlist = ArrayList<String>()
    // A null local IP becomes an empty string, which the next check treats as absent.
    val ip = NetworkUtils.getlocalip() ?: ""
    if (TextUtils.isEmpty(ip)) return null
    paramlist.add("masterip")
    paramlist.add(ip)
    val request = BasicMApiRequest.mapiPost("http://mapi.queue.example/mapi/queue/updatemultilogincfg.oqw", OQWResponse.DECODER, *(paramlist.toTypedArray()))
    mapiService().exec(request, object : ModelRequestHandler<OQWResponse>() {
        override fun onRequestFinish(request: MApiRequest<OQWResponse>?, response: OQWResponse?) {

        }

        override fun onRequestFailed(request: MApiRequest<OQWResponse>?, msg: SimpleMsg?) {

        }
    })
    return request
}

fun getShopAllInfo(failHandler: () -> Unit = {}, finishHandler: (OQWShopInfoAllResponse?) -> Unit = {}): MApiRequest<OQWShopInfoAllResponse>? {
    if (PatchProxy.isSupport(arrayOf<Any>(failHandler, finishHandler), null, changeQuickRedirect, true, "b4b57f390f06dbd9ab72ba31e7b62ed7", 4611686018427387904L, arrayOf<Class<*>>(Function0::class.java, Function1::class.java), MApiRequest::class.java)!!) {
        return PatchProxy.accessDispatch(arrayOf<Any>(failHandler, finishHandler), null, changeQuickRedirect, true, "b4b57f390f06dbd9ab72ba31e7b62ed7", arrayOf<Class<*>>(Function0::class.java, Function1::class.java), MApiRequest::class.java) as MApiRequest<OQWShopInfoAllResponse>?
    }

    // Nothing is sent without a shop id, and null is returned.
    val shopId = getShopId()
    if (shopId <= 0) return null
    val request = BasicMApiRequest.mapiGet("http://mapi.queue.example/mapi/queue/getshopinfoall.oqw", CacheType.DISABLED, OQWShopInfoAllResponse.DECODER)
    mapiService().exec(request, object : ModelRequestHandler<OQWShopInfoAllResponse>() {
        override fun onRequestFinish(request: MApiRequest<OQWShopInfoAllResponse>?, result: OQWShopInfoAllResponse?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(request, result), this, changeQuickRedirect, false, "25be55a723e3c04dbbbfcf6ee2c2ee98", 4611686018427387904L, arrayOf<Class<*>>(MApiRequest::class.java, OQWShopInfoAllResponse::class.java), Void.TYPE)!!) {
                PatchProxy.accessDispatch(arrayOf<Any?>(request, result), this, changeQuickRedirect, false, "25be55a723e3c04dbbbfcf6ee2c2ee98", arrayOf<Class<*>>(MApiRequest::class.java, OQWShopInfoAllResponse::class.java), Void.TYPE)
            } else {
                // On status 2000 the whole update runs as one event on SingleBackService.
                // finishHandler is called at its end, after the config, promotions and broadcasts
                // have been stored. Any other status, or a transport failure, calls failHandler
                // instead.
                if (result?.statusCode == 2000) {
                    SingleBackService.getInstance().handleEvent(Runnable {
                        ShopConfigManager.getInstance().saveShopConfig(result)
                        MakeZeroService.getInstance().updateInfo()
                        // Promotions are replaced completely: all local rows are deleted, then the
                        // server list is inserted in one transaction.
                        promotionInfoDao().deleteAll()
                        val promotionInfos = result.oQWPromotionDetail.promotionList.map { convertOnlinePromotionToPromotionInfo(it) }
                        promotionInfoDao().insertInTx(promotionInfos)

                        val broadcastInfos = ArrayList<BroadcastInfo>()
                        // Broadcasts are replaced only when the server sends a list. A null list
                        // leaves the local broadcasts as they are.
                        if (result.oQWShopConfigDetail.broadcastList != null) {
                            broadcastInfoDao().deleteAll()
                            broadcastInfos.addAll(result.oQWShopConfigDetail.broadcastList.map { convertOnlineBroadcastToBroadcastInfo(it) })
                            // If the server list has neither built-in id -1 nor -2, both defaults
                            // are inserted at the front. Having either one of them in the list
                            // skips both defaults.
                            var hasCustomBroadcast = false
                            outloop@for (it in broadcastInfos) {
                                if (it.broadcastId == -1 || it.broadcastId == -2) {
                                    hasCustomBroadcast = true
                                    break@outloop
                                }
                            }
                            if (!hasCustomBroadcast) {
                                broadcastInfos.addAll(0, getDefaultBroadcasts())
                            }

                            //按广播设置中选中的条目开启轮播
                            result.oQWShopConfigDetail?.broadcastSetting?.let {
                                // Each broadcast whose id appears in chosenItemIds gets isLooping
                                // set. This reverses the id list that updateBroadcastSetting
                                // builds.
                                broadcastInfos.forEach { s ->
                                    it.chosenItemIds?.forEach { id ->
                                        if (s.broadcastId == id) {
                                            s.isLooping = true
                                        }
                                    }
                                }
                            }
                            broadcastInfoDao().insertOrReplaceInTx(broadcastInfos)
                        }

                        finishHandler(result)
                    })
                } else {
                    failHandler()
                }
            }
        }

        override fun onRequestFailed(request: MApiRequest<OQWShopInfoAllResponse>?, msg: SimpleMsg?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(request, msg), this, changeQuickRedirect, false, "95f00e4b48b2476d20326ee63c6757e7", 4611686018427387904L, arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java), Void.TYPE)!!) {
                PatchProxy.accessDispatch(arrayOf<Any?>(request, msg), this, changeQuickRedirect, false, "95f00e4b48b2476d20326ee63c6757e7", arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java), Void.TYPE)
            } else {
                failHandler()
            }
        }
    })
    return request as MApiRequest<OQWShopInfoAllResponse>
}

/**
 * Joins the shop's recommendation labels, each followed by two spaces, after a fixed prefix of a
 * full stop and five spaces. Labels A and B give '。     A  B  '. With no labels, only the prefix
 * is returned.
 */
fun getQueueRecommand(): String {

    if (PatchProxy.isSupport(arrayOf<Any>(), null, changeQuickRedirect, true, "7f5a4bb24b3b14bb809ac4f794a3c88a", 4611686018427387904L, arrayOf<Class<*>>(), String::class.java)!!) {
        return PatchProxy.accessDispatch(arrayOf<Any>(), null, changeQuickRedirect, true, "7f5a4bb24b3b14bb809ac4f794a3c88a", arrayOf<Class<*>>(), String::class.java) as String
    }
    val shopConfig = ShopConfigManager.getInstance()
    val queueShopRecommandInfoNew = shopConfig.shopRecommandInfo
    val boof = StringBuilder()
    if (queueShopRecommandInfoNew.shopRecommandLables != null) {
        for (lable in queueShopRecommandInfoNew.shopRecommandLables) {
            boof.append(lable).append("  ")
        }
    }
    return "。     " + boof.toString()
}

fun hasDPContent(): Boolean {

    if (PatchProxy.isSupport(arrayOf<Any>(), null, changeQuickRedirect, true, "fba71267e5f6e4c72b776269f80b6b85", 4611686018427387904L, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)!!) {
        return PatchProxy.accessDispatch(arrayOf<Any>(), null, changeQuickRedirect, true, "fba71267e5f6e4c72b776269f80b6b85", arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType!!) as Boolean
    }
    // True when any of the four recommendation lists (special dishes, user dishes, reviews,
    // labels) is non-null and non-empty.
    var hasDpContent = false
    val shopConfig = ShopConfigManager.getInstance()
    val queueShopRecommandInfoNew = shopConfig.shopRecommandInfo
    if (queueShopRecommandInfoNew.shopSpecialDishes != null && queueShopRecommandInfoNew.shopSpecialDishes.size > 0)
        hasDpContent = true
    if (queueShopRecommandInfoNew.userRecommandDishes != null && queueShopRecommandInfoNew.userRecommandDishes.size > 0)
        hasDpContent = true
    if (queueShopRecommandInfoNew.userReviewList != null && queueShopRecommandInfoNew.userReviewList.size > 0)
        hasDpContent = true
    if (queueShopRecommandInfoNew.shopRecommandLables != null && queueShopRecommandInfoNew.shopRecommandLables.size > 0)
        hasDpContent = true
    return hasDpContent
}

fun getQueueStatisticalData(param: StatisticalDataParam, failHandler: (String?) -> Unit = {}, finishHandler: (OQWStatisticalDataResponse?) -> Unit = {}): MApiRequest<*>? {

    if (PatchProxy.isSupport(arrayOf<Any>(param, failHandler, finishHandler), null, changeQuickRedirect, true, "c2625002ce91077d0ecaf1f6bee57c71", 4611686018427387904L, arrayOf<Class<*>>(StatisticalDataParam::class.java, Function1::class.java, Function1::class.java), MApiRequest::class.java)!!) {
        return PatchProxy.accessDispatch(arrayOf<Any>(param, failHandler, finishHandler), null, changeQuickRedirect, true, "c2625002ce91077d0ecaf1f6bee57c71", arrayOf<Class<*>>(StatisticalDataParam::class.java, Function1::class.java, Function1::class.java), MApiRequest::class.java) as MApiRequest<*>?
    }

    // Free-login mode sends nothing. A 2000 reply goes to finishHandler. Any other reply passes
    // its errorDescription to failHandler, and a transport failure passes the message content;
    // either value may be null.
    val horaiInitApp = HoraiInitApp.getInstance()
    if (horaiInitApp.isFreeLogin) return null
    // The date range, type and time range are sent as URL query parameters.
    val url = Uri.parse("http://mapi.queue.example/mapi/queue/queuestatisticaldata.oqw").buildUpon()
            .appendQueryParameter("begindate", param.begindate)
            .appendQueryParameter("enddate", param.enddate)
            .appendQueryParameter("type", param.type.toString())
            .appendQueryParameter("starttime", param.starttime)
            .appendQueryParameter("endtime", param.endtime)
            .build().toString()

    val request = BasicMApiRequest.mapiGet(url, CacheType.DISABLED, OQWStatisticalDataResponse.DECODER)
    mapiService().exec(request, object : ModelRequestHandler<OQWStatisticalDataResponse?>() {
        override fun onRequestFinish(request: MApiRequest<OQWStatisticalDataResponse?>?, response: OQWStatisticalDataResponse?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(request, response), this, changeQuickRedirect, false, "f6e0eb3784a330eec54415503877148f", 4611686018427387904L, arrayOf<Class<*>>(MApiRequest::class.java, OQWStatisticalDataResponse::class.java), Void.TYPE)!!) {
                PatchProxy.accessDispatch(arrayOf<Any?>(request, response), this, changeQuickRedirect, false, "f6e0eb3784a330eec54415503877148f", arrayOf<Class<*>>(MApiRequest::class.java, OQWStatisticalDataResponse::class.java), Void.TYPE)
            } else if (response?.statusCode == 2000) {
                finishHandler(response)
            } else {
                failHandler(response?.errorDescription)
            }
        }

        override fun onRequestFailed(request: MApiRequest<OQWStatisticalDataResponse?>?, msg: SimpleMsg?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(request, msg), this, changeQuickRedirect, false, "81408a85eb5a778805b8ef5c22fb2362", 4611686018427387904L, arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java), Void.TYPE)!!) {
                PatchProxy.accessDispatch(arrayOf<Any?>(request, msg), this, changeQuickRedirect, false, "81408a85eb5a778805b8ef5c22fb2362", arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java), Void.TYPE)
            } else {
                failHandler(msg?.content())
            }
        }
    })
    return request
}

fun applyDpOpen(failHandler: () -> Unit, finishHandler: (String) -> Unit): MApiRequest<*>? {
    if (PatchProxy.isSupport(arrayOf<Any>(failHandler, finishHandler), null, changeQuickRedirect, true, "64d101fd0fe3bea529bab8d918638b2f", 4611686018427387904L, arrayOf<Class<*>>(Function0::class.java, Function1::class.java), MApiRequest::class.java)!!) {
        return PatchProxy.accessDispatch(arrayOf<Any>(failHandler, finishHandler), null, changeQuickRedirect, true, "64d101fd0fe3bea529bab8d918638b2f", arrayOf<Class<*>>(Function0::class.java, Function1::class.java), MApiRequest::class.java) as MApiRequest<*>?
    }

    // On a 2000 reply, finishHandler receives the reply's errorDescription text. Other status
    // codes call neither handler, and only a transport failure calls failHandler.
    val request = BasicMApiRequest.mapiGet("http://mapi.queue.example/mapi/queue/applydpopen.oqw", CacheType.DISABLED, OQWResponse.DECODER)
    mapiService().exec(request, object : ModelRequestHandler<OQWResponse?>() {
        override fun onRequestFinish(request: MApiRequest<OQWResponse?>?, response: OQWResponse?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(request, response), this, changeQuickRedirect, false, "0a251e990ddf65e2d0e0fca59969ae31", 4611686018427387904L, arrayOf<Class<*>>(MApiRequest::class.java, OQWResponse::class.java), Void.TYPE)!!) {
                PatchProxy.accessDispatch(arrayOf<Any?>(request, response), this, changeQuickRedirect, false, "0a251e990ddf65e2d0e0fca59969ae31", arrayOf<Class<*>>(MApiRequest::class.java, OQWResponse::class.java), Void.TYPE)
            } else if (response?.statusCode == 2000) {
                finishHandler(response.errorDescription)
            }
        }

        override fun onRequestFailed(request: MApiRequest<OQWResponse?>?, msg: SimpleMsg?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(request, msg), this, changeQuickRedirect, false, "4a7a8bd8dc594a67db01d64d734aa4b4", 4611686018427387904L, arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java), Void.TYPE)!!) {
                PatchProxy.accessDispatch(arrayOf<Any?>(request, msg), this, changeQuickRedirect, false, "4a7a8bd8dc594a67db01d64d734aa4b4", arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java), Void.TYPE)
            } else {
                failHandler()
            }
        }
    })
    return request
}


/**
 * 曝光素材（MediaInfo）按照统一方式排序
 */
@Synchronized
fun getSortedAllListSyncCache(info: TVConnectInfo?, callback: ValueCallback<List<MediaInfo>>?) {
    // Refreshes the online media list first, then sorts. Both the failure path and the success
    // path end in getSortedAllList, so the callback still gets the cached and local media when the
    // refresh fails. @Synchronized on a top-level function locks the file's class, which is shared
    // by every synchronized helper here.
    val success = { getSortedAllList(info, callback) }
    getEcomMediaList(info, success , { success() })
}

@Synchronized
fun getSortedAllList(tvConnectInfo: TVConnectInfo?, callback: ValueCallback<List<MediaInfo>>?) {
    // The online list is copied on the calling thread before the worker thread starts. The lock
    // therefore covers only this copy and the thread start, not the sorting.
    val netMedias = ArrayList<MediaInfo>(tvConnectInfo?.netMediaList ?: arrayListOf())
    Thread(object : Runnable {
        override fun run() {
            // 真正的从tvconnectInfo获取照片
            val set = HashSet<MediaInfo>()
            // A HashSet merges the online and local media, so entries equal under MediaInfo's
            // equals appear only once. The set's iteration order is not meaningful, which is why
            // the list is sorted afterwards.
            set.addAll(netMedias)
            set.addAll(tvConnectInfo?.tvMedias?.mediaInfos ?: arrayListOf())
            val allMedia : MutableList<MediaInfo> = set.toMutableList()
            // Media the user deleted, as loaded from TVConnectInfo, are removed before sorting.
            val deleted = tvConnectInfo?.loadDeletedMediaList()
            if(deleted != null) {
                allMedia.removeAll(deleted)
            }
            allMedia.sortWith(SortedAllListComparator)
            // recoverOrder then applies the saved order values by display name, without resetting
            // them.
            recoverOrder(tvConnectInfo, allMedia, false)
            // The result is delivered on the main thread.
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    callback?.onReceiveValue(allMedia)
                }
            })
        }
    }).start()
}

@Synchronized
fun requestEcomMediaList(failHandler: () -> Unit, finishHandler: (List<OQWMediaDo>) -> Unit) : MApiRequest<*>? {
    // A null response, a null list or an empty list all call failHandler. Only a non-empty list
    // reaches finishHandler, passed as a copy.
    val request: MApiRequest<OQWShopMediaResponse> = BasicMApiRequest.mapiGet("http://mapi.queue-service.example/mapi/queue/getmedialist.oqw", CacheType.DISABLED,  OQWShopMediaResponse.DECODER)
    mapiService().exec(request, object : ModelRequestHandler<OQWShopMediaResponse>() {
        override fun onRequestFailed(request: MApiRequest<OQWShopMediaResponse>?, msg: SimpleMsg?) {
            failHandler()
        }

        override fun onRequestFinish(request: MApiRequest<OQWShopMediaResponse>?, response: OQWShopMediaResponse?) {
            response?.mediaList?.run {
                if(isNotEmpty()){
                    finishHandler(toList())
                } else {
                    failHandler()
                }
            } ?: failHandler()
        }
    })
    return request
}

// 从服务端同步电商相关素材
@Synchronized
fun getEcomMediaList(info: TVConnectInfo?, failHandler: () -> Unit, finishHandler : (List<MediaInfo>) -> Unit) {
    // The online list inside info is cleared, or created, and refilled on each successful fetch.
    // With a null info nothing is stored and finishHandler is not called, while a failed fetch
    // still calls failHandler.
    requestEcomMediaList(failHandler) { oqwMedias ->
        info?.apply {
            if (netMediaList == null) {
                netMediaList = ArrayList()
            } else {
                netMediaList.clear()
            }
            if(oqwMedias.isNotEmpty()){
                for (oqwmd in oqwMedias) {
                    // The file extension is taken as everything from the first dot in the url and
                    // appended to the media name.
                    var suffix = oqwmd.url.substring(oqwmd.url.indexOf("."))
                    // Server type 1 becomes local media kind 2, and server type 2 becomes kind 1.
                    // Other types are skipped.
                    if(oqwmd.type == 1) {
                        netMediaList.add(MediaInfo(2, oqwmd.name + suffix,  oqwmd.url))
                    } else if (oqwmd.type == 2){
                        netMediaList.add(MediaInfo(1, oqwmd.name + suffix,  oqwmd.url))
                    }
                }
                finishHandler(netMediaList ?: ArrayList())
                return@requestEcomMediaList
            }
            finishHandler(netMediaList ?: ArrayList())
        }
    }
}

@Synchronized
fun recoverOrder(info: TVConnectInfo?, list: List<MediaInfo>, needReset: Boolean) : HashMap<String, Int> {
    // Assigns each media item its display order and saves the map back to info. With a saved map
    // and no reset, items take the saved value for their display name, and items missing from the
    // map keep their current order. Otherwise orders are renumbered 0, 1, 2 in list order, so [x,
    // y, z] gives {x=0, y=1, z=2}, and that new map is saved and returned.
    var orderMap: HashMap<String, Int> = info?.loadOrder() ?: HashMap()
    val newOrderMap = HashMap<String, Int>()
    if (orderMap.isNotEmpty() && !needReset) {
        for(info in list) {
            // Each item scans the whole map, so the cost is the list size times the map size.
            for(oh in orderMap) {
                if(TextUtils.equals(info.displayName, oh.key)) {
                    info.order = oh.value
                }
            }
        }
    } else {
        for (itmapIndex in list.withIndex()) {
            val info = itmapIndex.value
            info.order = itmapIndex.index
            newOrderMap.put(info.displayName, itmapIndex.index)
        }
        orderMap = newOrderMap
    }
    info?.saveOrders(orderMap)
    return orderMap
}


/**
 * Blocking call: execSync waits for the reply, and all UI feedback is posted through handler, with
 * context cast to Activity for toasts. Only status 2000 returns the online info, after storing the
 * multi-login switch. Status 1005 shows a dialog with the server's message and other statuses show
 * a toast. An HTTP status other than 200 shows a fixed toast. Every case except 2000 returns null.
 */
fun getShopOnline(context: Context, shopId: Int, handler: Handler): OQWShopOnline? {
    val request = BasicMApiRequest.mapiGet(
        Uri.parse("http://mapi.dianping.com/mapi/queue/getshoponline.oqw").buildUpon().appendQueryParameter("shopid", shopId.toString()).build().toString(),
        CacheType.DISABLED,
        OQWShopOnlineResponse.DECODER
    )
    val response = mapiService().execSync(request)
    if (response.statusCode() == 200) {
        (response.result() as DPObject).let {
            val opResult = it.decodeToObject(OQWShopOnlineResponse.DECODER)
            when {
                opResult.statusCode == 2000 -> {
                    ShopConfigManager.getInstance().configDetail.isMultiLoginOpen = opResult.content.multiLoginSwitch
                    return opResult.content
                }
                opResult.statusCode == 1005 ->
                    handler.post {
                        handler.post {
                            val dialog = CommonDialog(context)
                            dialog.setTitle("提示")
                            dialog.setContent(opResult.errorDescription)
                            dialog.setIgnoreButton("知道了"
                            ) {
                                dialog.cancel()
                            }
                            dialog.show()
                        }
                    }
                else -> {
                    handler.post {
                        (context as Activity).shortToast(opResult.errorDescription)
                    }
                }
            }
        }
    } else {
        handler.post {
            (context as Activity).shortToast("判断商户在线接口失败")
        }
    }
    return null
}

/**
 * Blocking call that returns (success, firstOpen). Only status 2000 gives true together with the
 * server's firstOpen flag. Every other outcome posts a toast through handler and returns (false,
 * false).
 */
fun openShopQueue(context: Context, handler: Handler): Pair<Boolean, Boolean> {
    val request = BasicMApiRequest.mapiPost(
        "http://mapi.dianping.com/mapi/queue/openshopqueuev2.oqw",
        OQWShopOpenResponse.DECODER
    )
    val response = mapiService().execSync(request)
    if (response.statusCode() == 200) {
        (response.result() as DPObject).let {
            val opResult = it.decodeToObject(OQWShopOpenResponse.DECODER)
            if (opResult.statusCode == 2000) {
                return Pair(first = true, second = opResult.shopOpenMsg.firstOpen)
            } else {
                handler.post {
                    (context as Activity).shortToast(opResult.errorDescription)
                }
            }
        }
    } else {
        handler.post {
            (context as Activity).shortToast("开通排队业务失败")
        }
    }
    return Pair(first = false, second = false)
}

/**
 * Blocking check that returns true only for status 2000. A non-2000 business status returns false
 * without feedback, while an HTTP failure also posts a toast.
 */
fun getLogin(context: Context, handler: Handler): Boolean {
    val request = BasicMApiRequest.mapiGet(
        "http://mapi.dianping.com/mapi/queue/getlogin.oqw",
        CacheType.DISABLED,
        OQWHeartbeatResponse.DECODER
    )
    val response = mapiService().execSync(request)
    if (response.statusCode() == 200) {
        (response.result() as DPObject).let {
            val opResult = it.decodeToObject(OQWHeartbeatResponse.DECODER)
            return opResult.statusCode == 2000
        }
    } else {
        handler.post {
            (context as Activity).shortToast("系统异常")
        }
    }
    return false
}

/**
 * Blocking fetch of the server's queue orders. On 2000 each order goes through
 * convertOnlineQueueOrderToQueueInfo, so only orders missing locally are added, and true is
 * returned. A non-2000 status shows the server's message in a toast. An HTTP failure returns false
 * without feedback.
 */
fun getQueueOrder(context: Context,handler: Handler): Boolean {
    val request = BasicMApiRequest.mapiGet(
        "http://mapi.dianping.com/mapi/queue/getqueueorders.oqw",
        CacheType.DISABLED,
        OQWQueueOrderResponse.DECODER
    )
    val response = mapiService().execSync(request)
    if (response.statusCode() == 200) {
        (response.result() as DPObject).let {
            val opResult = it.decodeToObject(OQWQueueOrderResponse.DECODER)
            if (opResult.statusCode == 2000) {
                val queueOrders = opResult.content
                queueOrders.forEach {
                    convertOnlineQueueOrderToQueueInfo(it)
                }
                return true
            } else {
                handler.post {
                    (context as Activity).shortToast(opResult.errorDescription)
                }
            }
        }
    }
    return false
}

/**
 * The screentype query is 1 for a big screen and 0 otherwise. On 2000 the config is saved before
 * finishHandler gets the advertising detail. Other statuses call no handler.
 */
fun getAppConfig(failHandler: ()->Unit = {},finishHandler: (OQWAdvertisingDetail)-> Unit = {}): MApiRequest<*>? {
    val request = BasicMApiRequest.mapiGet(
        Uri.parse("http://mapi.dianping.com/mapi/queue/appconfig.oqw").buildUpon()
            .appendQueryParameter("screentype",if (isBigScreen()) "1" else "0")
            .build().toString(), CacheType.DISABLED, OQWAppConfigResponse.DECODER
    )
    mapiService().exec(
        request, object : ModelRequestHandler<OQWAppConfigResponse>() {
            override fun onRequestFailed(
                request: MApiRequest<OQWAppConfigResponse>?,
                msg: SimpleMsg?
            ) {
                failHandler()
            }

            override fun onRequestFinish(
                request: MApiRequest<OQWAppConfigResponse>?,
                response: OQWAppConfigResponse?
            ) {
                response.let {
                    if (it != null && it.statusCode == 2000) {
                        ShopConfigManager.getInstance().saveAppConfig(it)
                        finishHandler(it.advertisingDetail)
                    }
                }
            }
        }
    )
    return request
}

fun getSilentLoginAuth(snCode: String, deviceType: String, requestCode:String, responseCode:String, finish: (OQWSilentLoginDetail) -> Unit): MApiRequest<OQWSilentLoginResponse>? {
  return if (PatchProxy.isSupport(
            arrayOf<Any?>(snCode,deviceType,requestCode,responseCode,finish),
            null,
            changeQuickRedirect,
            true,
            "29bc0b24e2cf5188f8ffb1ea2a462be0",
            4611686018427387904L,
            arrayOf<Class<*>>(String::class.java, String::class.java,String::class.java,String::class.java, Function1::class.java),
            MApiRequest::class.java
        )
    ) PatchProxy.accessDispatch(
            arrayOf<Any?>(snCode,deviceType,requestCode,responseCode,finish),
            null,
            changeQuickRedirect,
            true,
            "29bc0b24e2cf5188f8ffb1ea2a462be0",
            arrayOf<Class<*>>(String::class.java, String::class.java,String::class.java,String::class.java, Function1::class.java),
            MApiRequest::class.java
        ) as MApiRequest<OQWSilentLoginResponse>
  else
  {
    // Posts the serial code, device type and both codes. Only a 2000 reply calls finish, and
    // transport failures are dropped.
    val url = "https://service.example/mapi/queue/silentloginauth.oqw"

    var request =
            BasicMApiRequest.mapiPost(url, OQWSilentLoginResponse.DECODER, "sncode", snCode, "devicetype", deviceType,"requestCode",requestCode,"responsecode",responseCode)
    mapiService().exec(request, object : ModelRequestHandler<OQWSilentLoginResponse>() {
      override fun onRequestFinish(request: MApiRequest<OQWSilentLoginResponse>?, response: OQWSilentLoginResponse?) {
        if (PatchProxy.isSupport(
              arrayOf<Any?>(request, response),
              this,
              changeQuickRedirect,
              false,
              "f7a0a9397a5d5fdc3ef7106c4c053366",
              4611686018427387904L,
              arrayOf<Class<*>>(MApiRequest::class.java, OQWSilentLoginResponse::class.java),
              Void.TYPE
          )
        ) {
          PatchProxy.accessDispatch(
              arrayOf<Any?>(request, response),
              this,
              changeQuickRedirect,
              false,
              "f7a0a9397a5d5fdc3ef7106c4c053366",
              arrayOf<Class<*>>(MApiRequest::class.java, OQWSilentLoginResponse::class.java),
              Void.TYPE
          )
        } else if (response?.statusCode == 2000) {
          finish(response.content)
        }
      }

      override fun onRequestFailed(request: MApiRequest<OQWSilentLoginResponse>?, msg: SimpleMsg?) {}
    })
    return request
  }
}


fun getQrcodeUrl(failHandler: () -> Unit, finishHandler: (String) -> Unit):MApiRequest<*>? {
	return if (PatchProxy.isSupport(
			arrayOf<Any?>(failHandler, finishHandler),
			null,
			changeQuickRedirect,
			true,
			"6026d587483dddef6b67f8353f8f1098",
			4611686018427387904L,
			arrayOf<Class<*>>(
				Function0::class.java,
				Function1::class.java
			),
			MApiRequest::class.java
		)
	) PatchProxy.accessDispatch(
		arrayOf<Any?>(failHandler, finishHandler),
		null,
		changeQuickRedirect,
		true,
		"6026d587483dddef6b67f8353f8f1098",
		arrayOf<Class<*>>(
			Function0::class.java,
			Function1::class.java
		),
		MApiRequest::class.java
	) as MApiRequest<*>
	else {
		// Only a 2000 reply produces a callback, which passes the QR code url to finishHandler.
		var request = BasicMApiRequest.mapiGet("https://service.example/mapi/queue/getqrcodeurl.oqw", CacheType.DISABLED, OQWShopQrCodeUrlResponse.DECODER)
		mapiService().exec(request, object : ModelRequestHandler<OQWShopQrCodeUrlResponse>() {
			override fun onRequestFinish(request: MApiRequest<OQWShopQrCodeUrlResponse>?, response: OQWShopQrCodeUrlResponse?) {
				if (PatchProxy.isSupport(
						arrayOf(request, response),
						this,
						changeQuickRedirect,
						false,
						"b910d0f98e4258eb8fd8934fa6c76154",
						4611686018427387904L,
						arrayOf(MApiRequest::class.java, OQWShopQrCodeUrlResponse::class.java),
						Void.TYPE
					)
				) {
					PatchProxy.accessDispatch(
						arrayOf(request, response),
						this,
						changeQuickRedirect,
						false,
						"b910d0f98e4258eb8fd8934fa6c76154",
						arrayOf(MApiRequest::class.java, OQWShopQrCodeUrlResponse::class.java),
						Void.TYPE
					)
				} else if (response?.statusCode == 2000) {
					finishHandler(response.qrCodeUrl)
				}
			}

			override fun onRequestFailed(request: MApiRequest<OQWShopQrCodeUrlResponse>?, msg: SimpleMsg?) {
			}
		})
		return request
	}
}

fun getShopOpenQueue(context: Context?, handler: Handler): Pair<Boolean, Boolean> {
	return if (PatchProxy.isSupport(
			arrayOf<Any?>(context, handler),
			null,
			changeQuickRedirect,
			true,
			"c931f78960445a04078b03ec769a6d3c",
			4611686018427387904L,
			arrayOf<Class<*>>(Context::class.java, Handler::class.java),
			Pair::class.java
		)
	) PatchProxy.accessDispatch(
		arrayOf<Any?>(context, handler),
		null,
		changeQuickRedirect,
		true,
		"c931f78960445a04078b03ec769a6d3c",
		arrayOf<Class<*>>(Context::class.java, Handler::class.java),
		Pair::class.java
	) as Pair<Boolean, Boolean>
	else {
		// Blocking call. When the reply carries content, the shop id and name are stored in the
		// shop config and the result is (true, not open), so the second value is true while the
		// queue is not yet open. Anything else posts a toast, casting context to Activity, and
		// returns (false, false).
		val request = BasicMApiRequest.mapiGet("https://service.example/mapi/queue/getshopopenqueue.oqw", CacheType.DISABLED, OQWShopOpenQueueResponse.DECODER)
		val response = mapiService().execSync(request)
		if (response.statusCode() == 200 && response.result() != null) {
			val apiResponse = (response.result() as DPObject).decodeToObject<OQWShopOpenQueueResponse>(OQWShopOpenQueueResponse.DECODER)
			val shopOpen = apiResponse?.content
			if (shopOpen != null) {
				ShopConfigManager.getInstance().shopId = apiResponse.content.shopId
				ShopConfigManager.getInstance().shopName = apiResponse.content.shopName
				return Pair(true, !apiResponse.content.open)
			}
		}
		handler.post {
			shortToast(context as Activity, "系统异常，请检查网络重试")
		}
		return Pair(false, false)
	}
}

fun getQueueStatics(failHandler: () -> Unit, finishHandler: (OQWQueueStatisticsDetail) -> Unit) {
	if (PatchProxy.isSupport(
			arrayOf<Any?>(failHandler, finishHandler),
			null,
			changeQuickRedirect,
			true,
			"92e65d2dfc6713459c84c1651e1a5f13",
			4611686018427387904L,
			arrayOf<Class<*>>(Function0::class.java, Function1::class.java),
			Void.TYPE
		)
	) {
		PatchProxy.accessDispatch(
			arrayOf<Any?>(failHandler, finishHandler),
			null,
			changeQuickRedirect,
			true,
			"92e65d2dfc6713459c84c1651e1a5f13",
			arrayOf<Class<*>>(Function0::class.java, Function1::class.java),
			Void.TYPE
		)
	} else {
		// finishHandler runs only for status 2000 with content. Every other reply, and any
		// transport failure, calls failHandler.
		val request = BasicMApiRequest.mapiGet("https://service.example/mapi/queue/getqueuestatistics.oqw", CacheType.DISABLED, OQWQueueStatisticsResponse.DECODER)
		mapiService().exec(request, object : ModelRequestHandler<OQWQueueStatisticsResponse>() {
			override fun onRequestFailed(request: MApiRequest<OQWQueueStatisticsResponse>?, msg: SimpleMsg?) {
				if (PatchProxy.isSupport(
						arrayOf<Any?>(request, msg),
						this,
						changeQuickRedirect,
						false,
						"ff4247cf74fe5481418d7d0690b617f4",
						4611686018427387904L,
						arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java),
						Void.TYPE
					)
				) {
					PatchProxy.accessDispatch(
						arrayOf<Any?>(request, msg),
						this,
						changeQuickRedirect,
						false,
						"ff4247cf74fe5481418d7d0690b617f4",
						arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java),
						Void.TYPE
					)
				} else {
					failHandler()
				}
			}

			override fun onRequestFinish(request: MApiRequest<OQWQueueStatisticsResponse>?, response: OQWQueueStatisticsResponse?) {
				if (PatchProxy.isSupport(
						arrayOf<Any?>(request, response),
						this,
						changeQuickRedirect,
						false,
						"3999c157601a8b6fdef79e3b5a8ece69",
						4611686018427387904L,
						arrayOf<Class<*>>(
							MApiRequest::class.java,
							OQWQueueStatisticsResponse::class.java
						),
						Void.TYPE
					)
				) {
					PatchProxy.accessDispatch(
						arrayOf<Any?>(request, response),
						this,
						changeQuickRedirect,
						false,
						"3999c157601a8b6fdef79e3b5a8ece69",
						arrayOf<Class<*>>(
							MApiRequest::class.java,
							OQWQueueStatisticsResponse::class.java
						),
						Void.TYPE
					)
				} else if (response?.statusCode == 2000 && response.content != null)
					finishHandler(response.content)
				else {
					failHandler()
				}
			}
		})
	}
}

fun getCouponList(failHandler: () -> Unit, finishHandler: (Int, ArrayList<CouponInfo>) -> Unit): MApiRequest<*>? {
	return if (PatchProxy.isSupport(
			arrayOf<Any?>(failHandler, finishHandler),
			null,
			changeQuickRedirect,
			true,
			"c41f8b20a3d600e49f988e728f4dc64c",
			4611686018427387904L,
			arrayOf<Class<*>>(Function0::class.java, Function2::class.java),
			MApiRequest::class.java
		)
	) PatchProxy.accessDispatch(
		arrayOf<Any?>(failHandler, finishHandler),
		null,
		changeQuickRedirect,
		true,
		"c41f8b20a3d600e49f988e728f4dc64c",
		arrayOf<Class<*>>(Function0::class.java, Function2::class.java),
		MApiRequest::class.java
	) as MApiRequest<*>
	else {
		// On status 2000 with content, each coupon detail becomes a CouponInfo in server order.
		// finishHandler gets the server's couponCount together with the list; that count is passed
		// as received, not taken from the list size.
		val request = BasicMApiRequest.mapiGet("https://service.example/mapi/queue/getcoupon.oqw", CacheType.DISABLED, OQWQueueCouponResponse.DECODER)
		mapiService().exec(request, object : ModelRequestHandler<OQWQueueCouponResponse>() {
			override fun onRequestFailed(request: MApiRequest<OQWQueueCouponResponse>?, msg: SimpleMsg?) {
				if (PatchProxy.isSupport(
						arrayOf<Any?>(request, msg),
						this,
						changeQuickRedirect,
						false,
						"468e6782477fba9b31e26761db073ffd",
						4611686018427387904L,
						arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java),
						Void.TYPE
					)
				) {
					PatchProxy.accessDispatch(
						arrayOf<Any?>(request, msg),
						this,
						changeQuickRedirect,
						false,
						"468e6782477fba9b31e26761db073ffd",
						arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java),
						Void.TYPE
					)
				} else {
					failHandler()
				}
			}

			override fun onRequestFinish(request: MApiRequest<OQWQueueCouponResponse>?, response: OQWQueueCouponResponse?) {
				if (PatchProxy.isSupport(
						arrayOf<Any?>(request, response),
						this,
						changeQuickRedirect,
						false,
						"d78c0f09bfdd84b4350d1bc8c44478da",
						4611686018427387904L,
						arrayOf<Class<*>>(
							MApiRequest::class.java,
							OQWQueueCouponResponse::class.java
						),
						Void.TYPE
					)
				) {
					PatchProxy.accessDispatch(
						arrayOf<Any?>(request, response),
						this,
						changeQuickRedirect,
						false,
						"d78c0f09bfdd84b4350d1bc8c44478da",
						arrayOf<Class<*>>(
							MApiRequest::class.java,
							OQWQueueCouponResponse::class.java
						),
						Void.TYPE
					)
				} else if (response?.statusCode == 2000 && response.content != null) {
					var couponList = ArrayList<CouponInfo>()
					response.content.queueCouponDetail.forEach {
						couponList.add(
							CouponInfo(
								it.couponNo, it.couponId, it.peopleCount,
								it.userNickName, it.vipLevel, it.userTags
							)
						)
					}
					finishHandler(response.content.couponCount, couponList)
				} else {
					failHandler()
				}
			}
		})
		request
	}
}

fun verifyCoupon(couponId: Long, no: String, failHandler: (String?) -> Unit, finishHandler: (OQWVerifyCouponDetail) -> Unit):MApiRequest<OQWVerifyCouponResponse>?{
	return if (PatchProxy.isSupport(
			arrayOf<Any?>(couponId, no, failHandler, finishHandler),
			null,
			changeQuickRedirect,
			true,
			"8a1dd5b0c1af9204185da145ea891e38",
			4611686018427387904L,
			arrayOf<Class<*>>(
				java.lang.Long.TYPE,
				String::class.java,
				Function1::class.java,
				Function1::class.java
			),
			MApiRequest::class.java
		)
	) PatchProxy.accessDispatch(
		arrayOf<Any?>(couponId, no, failHandler, finishHandler),
		null,
		changeQuickRedirect,
		true,
		"8a1dd5b0c1af9204185da145ea891e38",
		arrayOf<Class<*>>(
			java.lang.Long.TYPE,
			String::class.java,
			Function1::class.java,
			Function1::class.java
		),
		MApiRequest::class.java
	) as MApiRequest<OQWVerifyCouponResponse>
	else if (!NetworkUtils.isNetworkAvailable()) {
		// With no network, failHandler gets a fixed message at once and no request is made.
		failHandler("网络异常，请检查网络后重试")
		return null
	} else {
		val param = ArrayList<String>()
		// A coupon id of 0 and an empty coupon number are treated as absent, so either or both may
		// be missing from the request.
		if (couponId != 0L) {
			param.add("couponid")
			param.add(couponId.toString())
		}
		if (!TextUtils.isEmpty(no)) {
			param.add("couponno")
			param.add(no)
		}
		var request = BasicMApiRequest.mapiPost("https://service.example/mapi/queue/verifycoupon.oqw", OQWVerifyCouponResponse.DECODER, *(param.toTypedArray()))
		mapiService().exec(request, object : ModelRequestHandler<OQWVerifyCouponResponse>() {
			override fun onRequestFinish(request: MApiRequest<OQWVerifyCouponResponse>?, response: OQWVerifyCouponResponse?) {
				if (PatchProxy.isSupport(
						arrayOf<Any?>(request, response),
						this,
						changeQuickRedirect,
						false,
						"5f75f9e0127226fc11bf319de2fa3a84",
						4611686018427387904L,
						arrayOf<Class<*>>(
							MApiRequest::class.java,
							OQWVerifyCouponResponse::class.java
						),
						Void.TYPE
					)
				) {
					PatchProxy.accessDispatch(
						arrayOf<Any?>(request, response),
						this,
						changeQuickRedirect,
						false,
						"5f75f9e0127226fc11bf319de2fa3a84",
						arrayOf<Class<*>>(
							MApiRequest::class.java,
							OQWVerifyCouponResponse::class.java
						),
						Void.TYPE
					)
				} else if (response?.statusCode == 2000) {
					finishHandler(response.content)
				} else if (response?.statusCode == 4005) {
					// Status 4005 maps to a fixed not-found message. Other non-2000 replies pass
					// the server's description, which may be null.
					failHandler("查询不到此券或者为无效券")
				} else {
					failHandler(response?.errorDescription)
				}
			}

			override fun onRequestFailed(request: MApiRequest<OQWVerifyCouponResponse>?, msg: SimpleMsg?) {
				if (PatchProxy.isSupport(
						arrayOf<Any?>(request, msg),
						this,
						changeQuickRedirect,
						false,
						"10ba3924dcb4a02fb586badd3d701d44",
						4611686018427387904L,
						arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java),
						Void.TYPE
					)
				) {
					PatchProxy.accessDispatch(
						arrayOf<Any?>(request, msg),
						this,
						changeQuickRedirect,
						false,
						"10ba3924dcb4a02fb586badd3d701d44",
						arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java),
						Void.TYPE
					)
				} else {
					failHandler(msg?.content())
				}
			}
		})
		return request
	}
}
