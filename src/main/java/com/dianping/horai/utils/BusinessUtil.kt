package com.dianping.horai.utils

import android.text.TextUtils
import com.dianping.horai.constants.CommonConstants
import com.dianping.horai.dataservice.QueueDataService
import com.dianping.horai.dataservice.TableDataService
import com.dianping.horai.mapimodel.OQWBroadcastItem
import com.dianping.horai.mapimodel.OQWQueueOrder
import com.dianping.horai.mapimodel.OQWTableType
import com.dianping.horai.model.BroadcastInfo
import com.dianping.horai.model.QueueInfo
import com.dianping.horai.model.QueueInfoDao
import com.dianping.horai.model.TableTypeInfo
import org.json.JSONArray
import org.json.JSONObject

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
    queueInfo.addTime = System.currentTimeMillis()
    queueInfo.updateTime = queueInfo.addTime
    queueInfo.isUpdate = 0
    queueInfo.isSave = 0
    queueInfo.available = 0
    // If the shop id lookup throws, the record keeps its default shopId instead of failing
    // creation.
    try {
        queueInfo.shopId = getShopId()
    } catch (e: Exception) {
    }

    return queueInfo
}

fun addShopIdToQueueInfo() {
    // Only records that are available 0 and have an empty shop id are touched.
    val infos = queueInfoDao().queryBuilder()
        .where(QueueInfoDao.Properties.Available.eq(0), QueueInfoDao.Properties.ShopId.eq(""))
        .list()
    if (infos.size != 0) {
        // Once a shop id is known, the orphaned records are stamped with it and rewritten. Without
        // one, they are deleted instead of being kept without an owner.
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

fun generateNewQueueInfo(info: TableTypeInfo, peopleCount: Int, phoneNo: String?): QueueInfo {
    val queueInfo = generateNewQueueInfo(info)
    queueInfo.peopleCount = peopleCount
    // phoneNo is stored as given, including null. The online path in generateNewOnlineQueueInfo
    // stores "" instead.
    queueInfo.phoneNo = phoneNo

    return queueInfo
}

private var TimeGapNormal = 500000
private var TimeGapError = 100000
private var index = 0
private var lastStartTime: Long = 0
private var timeGap = TimeGapNormal

fun generateIdString(): Pair<String, String> {
    // The shop id suffix is appended after the snowflake id, so the same sequence value gives
    // different ids for different shops. The second element is always empty, so callers store an
    // empty qrCodeUrl.
    val id = Pair(getSnowFlakeSequence().nextId().toString() + idAppendShopId(), "")

    return id
}

fun idAppendShopId(): String {
    val id = StringBuffer("0000000000")
    val shopId = getShopId()
    if (shopId > 0) {
        // Left-pads the shop id with zeros to ten characters, so shop id 12345 gives "0000012345".
        // A shop id of zero or less leaves all ten zeros.
        id.replace(10 - shopId.toString().length, 10, shopId.toString())
    }

    return id.toString()
}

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
    // For an unknown table type, only orderViewId "0" is set and every other field keeps its
    // default.
    if (tableByType == null) {
        info.orderViewId = "0"
    } else {
        info.orderViewId = orderViewId
        info.tableTypeName = tableByType.tableName
        info.tableType = tableType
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

fun covertQueueInfoToJson(queueInfo: QueueInfo): JSONObject {
    val json = JSONObject()

    try {
        // Side effect: this overwrites the caller's QueueInfo shopId with the current shop id. The
        // shop id itself is not written to the JSON.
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
    // Several JSON keys differ from the field names (num→"no", callTimes→"callNoCount",
    // invokeTime→"revokeTime", sortNum→"queueIndex"). convertOnlineQueueOrderToQueueInfo reads the
    // same keys back, so the two must change together.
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

public fun covertOrderListString(queueInfos: List<QueueInfo>): String {
    val array = JSONArray()
    for (info in queueInfos) {
        array.put(covertQueueInfoToJson(info))
    }

    return array.toString()
}

public fun sortQueueListBySortNum(queueInfos: List<QueueInfo>): List<QueueInfo> {
    // sortedWith is stable and returns a new list, so entries with equal sortNum keep their input
    // order.
    val queueList = queueInfos.sortedWith(Comparator { a, b -> compareValues(a.sortNum, b.sortNum) })

    return queueList
}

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
    // Cancel, scan, and a take for an already known order all return this empty QueueInfo rather
    // than the stored record.
    var info = QueueInfo()
    if (action == CommonConstants.SHARK_QUEUE_TAKE) {
        // A take is ignored when the orderViewId already exists locally, which keeps repeated
        // messages from inserting duplicates.
        if (QueueDataService.getInstance().queryQueueInfo(orderViewId) == null) {
            info = generateNewOnlineQueueInfo(
                orderViewId, tableType, source, peopleCount, phoneNo,
                orderRemark
            )
            if (info.orderViewId != "") {
                QueueDataService.getInstance().insertQueue(info)
            }
        }
    } else if (action == CommonConstants.SHARK_QUEUE_CANCEL) {
        val record = QueueDataService.getInstance().queryQueueInfo(orderViewId)
        if (record != null) {
            // Cancelling sets the local status to 8, the same value that online status 7 maps to
            // on import.
            QueueDataService.getInstance().changeQueueStatus(
                record,
                8
            )
        }
    } else if (action == CommonConstants.SHARk_QUEUE_SCAN) {
        val record = QueueDataService.getInstance().queryQueueInfo(orderViewId)
        if (record != null) {
            // Only scanStatus 1 is acted on. It is recorded locally as scannedQrcode 2.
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
    val record = QueueDataService.getInstance().queryQueueInfo(order.orderViewId)
    if (record == null && order.orderViewId != "") {
        var queueInfo = QueueInfo()
        // Online status 1 is rebuilt as a fresh local entry, so num and sortNum come from the
        // local queue rather than the server. Any other status copies the server fields as they
        // are.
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
            // The QR fields are taken only when a uuid exists, so an empty uuid never overwrites
            // them with a URL alone.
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
