package com.dianping.horai.utils

import com.dianping.horai.SyncManager
import com.dianping.horai.constants.QueueData
import com.dianping.horai.dataservice.QueueDataService
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.model.QueueInfo
import com.dianping.horai.sound.QueueVoicePlayerManager
import org.greenrobot.eventbus.EventBus

/**
 * 呼号
 */
fun callNumberUtil(info: QueueInfo) {
    val queueNum = StringBuilder()
    val numString = numberFormat(info.num).toString()
    for (i in 0 until numString.length) {
        queueNum.append("!").append(numString[i])
    }
    queueNum.append("!")
    val content = info.flag.toString() + queueNum.toString()
    QueueVoicePlayerManager.getInstance().addQueue(content)
    info.isInCallForTv = true
    val currentTime = System.currentTimeMillis()
    if (info.callTime == 0L) {
        info.callTime = currentTime
    }
    QueueDataService.getInstance().updateQueueInfo(info)
    updateQueueStatus(info.orderViewId, 4, currentTime)
    EventBus.getDefault().post(QueueData("event_tv_incall", currentTime, info))
    SyncManager.checkSyncTime()
}

/**
 * 过号
 */
fun skipNumberUtil(info: QueueInfo) {
    info.lastStatus = info.status
    QueueDataService.getInstance().changeQueueStatus(info, 6)
    EventBus.getDefault().post(QueueData("event_tv_skip_num", System.currentTimeMillis(), info))
    SyncManager.checkSyncTime()
}

/**
 * 用餐
 */
fun repastUtil(info: QueueInfo) {
    info.lastStatus = info.status
    QueueDataService.getInstance().changeQueueStatus(info, 5)
    EventBus.getDefault().post(QueueData("event_tv_repast", System.currentTimeMillis(), info))
    SyncManager.checkSyncTime()
}

/**
 * 撤销，恢复排队并重排序号
 */
fun cancelNumberUtil(info: QueueInfo) {
    val skipCallNum = ShopConfigManager.getInstance().getConfigDetail().skipCallNum
    if (skipCallNum > 0) {
        var ifAdd = false
        val queueInfoIndexs = QueueDataService.getInstance().query(info.tableType)

        if (queueInfoIndexs.size > 0) {
            if (info.status == 5) {
                for (i in queueInfoIndexs.indices) {
                    if (i == queueInfoIndexs.size - 1) {
                        if (!ifAdd) {
                            info.sortNum = i + 1
                        } else {
                            queueInfoIndexs[i].sortNum = i + 2
                        }
                        break
                    }
                    if (ifAdd) {
                        queueInfoIndexs[i].sortNum = i + 2
                    } else {
                        if (i == 0 && queueInfoIndexs[i].num > info.num) {
                            info.sortNum = 1
                            queueInfoIndexs[i].sortNum = i + 2
                            ifAdd = true
                        } else if (queueInfoIndexs[i].num < info.num && queueInfoIndexs[i + 1].num > info.num) {
                            info.sortNum = i + 2
                            ifAdd = true
                        }
                    }
                    queueInfoIndexs[i].isSave = 0
                }
            } else {
                if (queueInfoIndexs[0].invokeTime != 0L || info.num < queueInfoIndexs[0].num) {
                    var skipNum = 0
                    for (i in queueInfoIndexs.indices) {
                        if (queueInfoIndexs[i].invokeTime == 0L) {
                            skipNum++
                            if (ifAdd) {
                                queueInfoIndexs[i].sortNum = i + 2
                            } else {
                                queueInfoIndexs[i].sortNum = i + 1
                                if (skipNum >= skipCallNum) {
                                    info.sortNum = i + 2
                                    ifAdd = true
                                }
                            }
                        } else {
                            queueInfoIndexs[i].sortNum = i + 1
                        }
                        queueInfoIndexs[i].isSave = 0
                    }
                    if (!ifAdd) {
                        info.sortNum = queueInfoIndexs.size + 1
                    }
                } else {
                    for (i in queueInfoIndexs.indices) {
                        if (ifAdd) {
                            queueInfoIndexs[i].sortNum = i + 2
                        } else {
                            if (i == queueInfoIndexs.size - 1) {
                                info.sortNum = i + 1
                                ifAdd = true
                            } else {
                                if (i == 0 && queueInfoIndexs[i].num > info.num) {
                                    queueInfoIndexs[i].sortNum = i + 2
                                    info.sortNum = 1
                                    ifAdd = true
                                } else if (queueInfoIndexs[i].num < info.num && queueInfoIndexs[i + 1].num > info.num) {
                                    info.sortNum = i + 2
                                    ifAdd = true
                                }
                            }
                        }
                        queueInfoIndexs[i].isSave = 0
                    }
                }
            }
        } else {
            info.sortNum = 1
        }
    } else {
        val queueInfoIndexs = QueueDataService.getInstance().query(info.tableType)
        val queueInfoList1 = sortQueueListByAddTime(queueInfoIndexs)
        if (queueInfoList1.size > 0) {
            var ifAdd = false
            for (i in queueInfoList1.indices) {
                if (queueInfoList1[i].addTime < info.addTime) {
                    queueInfoList1[i].sortNum = i + 1
                    ifAdd = false
                } else {
                    if (!ifAdd) {
                        info.sortNum = i + 1
                        ifAdd = true
                    }
                    queueInfoList1[i].sortNum = i + 2
                }
                queueInfoList1[i].isSave = 0
            }
        } else {
            info.sortNum = 1
        }
    }

    info.lastStatus = info.status
    info.isSave = 0
    info.status = 3
    QueueDataService.getInstance().updateQueueIndexListByType(info.tableType)
    val currentTime = System.currentTimeMillis()
    info.updateTime = currentTime
    info.invokeTime = currentTime
    QueueDataService.getInstance().updateQueueInfo(info)
    updateQueueStatus(info.orderViewId, 3, currentTime)
    SyncManager.checkSyncTime()
}
