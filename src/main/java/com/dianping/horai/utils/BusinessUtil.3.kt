package com.dianping.horai.utils

import android.annotation.SuppressLint
import com.dianping.horai.dataservice.QueueDataService
import com.dianping.horai.dataservice.TableDataService
import com.dianping.horai.mapimodel.OQWTableData
import com.dianping.horai.model.QueueInfoDao

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONArray
import org.json.JSONObject

fun getTableNum(type: Int): List<OQWTableData> {
    val list: MutableList<OQWTableData> = ArrayList()
    val tableTypeInfos = TableDataService.getInstance().availableTableList
    var cardQueueCount = 0;
    var cardQueuePeopleCount = 0
    var ticketQueueCount = 0
    var ticketQueuePeopleCount = 0
    // By default the window covers the whole local day: midnight to midnight plus 86,400,000 ms.
    // Types 1 and 2 narrow it to 10:00–15:00 and 15:00–24:00 of the same day.
    var startAddTimeWhere = QueueInfoDao.Properties.AddTime.d(getTodayTime())
    var endAddTimeWhere = QueueInfoDao.Properties.AddTime.c(getTodayTime() + 24 * 60 * 60 * 1000)
    when (type) {
        1 -> {
            startAddTimeWhere = QueueInfoDao.Properties.AddTime.d(getTodayTime() + 10 * 60 * 60 * 1000)
            endAddTimeWhere = QueueInfoDao.Properties.AddTime.c(getTodayTime() + 15 * 60 * 60 * 1000)
        }
        2 -> {
            startAddTimeWhere = QueueInfoDao.Properties.AddTime.d(getTodayTime() + 15 * 60 * 60 * 1000)
            endAddTimeWhere = QueueInfoDao.Properties.AddTime.c(getTodayTime() + 24 * 60 * 60 * 1000)
        }
    }
    var shopIdWhere = QueueInfoDao.Properties.ShopId.a(shopId)
    var totalQueueCount = 0
    var calledQueueCount = 0
    var passedQueueCount = 0
    var cancelQueueCount = 0
    var calledTotalWaitTime = 0L
    var totalQueuePeopleCount = 0
    var calledPeopleCount = 0
    var passedPeopleCount = 0
    var cancelPeopleCount = 0
    for (info in tableTypeInfos) {
        val tableTypeWhere = QueueInfoDao.Properties.TableType.a(info.type)

        val queueList = queueInfoDao().queryBuilder().a(shopIdWhere, tableTypeWhere, startAddTimeWhere, endAddTimeWhere).b()
        // A table type with no records today is dropped only when its status is 0. Any other type
        // still gets a row of zeros.
        if (queueList.isEmpty() && info.status == 0) {
            continue
        }
        val queueCount = queueList.size
        var queuePeopleCount = 0
        queueList.forEach {
            queuePeopleCount += it.peopleCount
            // Sources 1, 2, 5 and 7 count into the second group, all others into the first
            if (it.source != 1 && it.source != 2 && it.source != 5 && it.source != 7) {
                // These counters are never reset per table type. They accumulate over all types
                // and appear only in the total row.
                cardQueueCount++
                cardQueuePeopleCount += it.peopleCount
            } else {
                ticketQueueCount++
                ticketQueuePeopleCount += it.peopleCount
            }
        }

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
            // The percentage is truncated, not rounded: 2 called out of 3 gives 66.
            calledPer = calledQueue * 100 / queueCount
        }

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
        // The summed gap is clamped at zero before it is averaged or added to the total, so a
        // negative sum never reduces the overall wait time.
        if (calledWaitTime <= 0) {
            calledWaitTime = 0
        }
        if (calledQueue != 0) {
            // Integer division truncates to whole minutes per called entry. For example, 3,900,000
            // ms over 2 called entries gives 65 / 2 = 32 minutes.
            avgWaitTime = (calledWaitTime / 1000 / 60 / calledQueue).toString() + "分钟"
        }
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
    // The total row is always appended last, after one row per kept table type. Its rates are
    // computed from the summed counts, not averaged from the per-type rates.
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
    // Online and offline counts appear only in the total row. Per-type rows pass zeros for them.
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
    // The line order here sets the display order of each row's content.
    tableData.content = contentList.toTypedArray<String>()
    return tableData
}

fun getQueueInfoList(): JSONArray {
    val jsonArray = JSONArray()
    val tableTypeInfos = TableDataService.getInstance().availableTableList
    for (info in tableTypeInfos) {
        // This runs one query per available table type, so the result has one JSON object per
        // type, in the same order.
        val queueInfos = QueueDataService.getInstance().queryInQueue(info.type)
        val count = queueInfos.size
        val jsonObject = JSONObject()
        if (!queueInfos.isEmpty()) {
            // The first entry returned by queryInQueue supplies the number shown for this table
            // type.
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
            // With no one waiting, the configured table name is shown, and the colour switches to
            // white to mark the type as idle.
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

@SuppressLint("SimpleDateFormat")
fun getTodayTime(): Long {
    // Formatting today's date and parsing it back drops the time of day, giving local midnight in
    // milliseconds. A new formatter is made on each call because SimpleDateFormat keeps mutable
    // state.
    var sdf = SimpleDateFormat("yyyy-MM-dd")
    val parse = sdf.parse(sdf.format(Date()))
    return parse.time
}
