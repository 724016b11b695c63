/*
 * Cancels a queue record. It sets status 3, stamps the update and invoke times with one timestamp,
 * and saves the record through the queue DAO. When the record's sortNum is 0, every available
 * record of the shop has its sortNum reset to its num. If the record was not in status 5 and the
 * shop's skipCallNum is positive, the record is moved back among other status-3 records of the
 * same flag. Finally the new status is pushed with BusinessUtilKt.updateQueueStatus.
 */
package com.dianping.horai.utils;

import android.content.Context;

import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.model.QueueInfo;
import com.dianping.horai.model.QueueInfoDao;

import java.util.List;

public class QueueActionUtils {

    public static void cancel(QueueInfo queueInfo, Context context) {
        // The old status is read before it is overwritten, so records that were in status 5 can be
        // kept out of the reorder step.
        int copyStatus = queueInfo.status;
        boolean isPick = (copyStatus != 5);
        queueInfo.status = 3;//取消
        long currentTime = System.currentTimeMillis();
        queueInfo.updateTime = currentTime;
        queueInfo.isUpdate = 0;
        queueInfo.invokeTime = currentTime;

        CommonUtilsKt.queueInfoDao().update(queueInfo);
        //sortNum 为 0 时按 num 重置可用记录的排序
        if (queueInfo.sortNum == 0) {
            List<QueueInfo> availableQueueList = CommonUtilsKt.queueInfoDao().queryBuilder()
                    .where(QueueInfoDao.Properties.ShopId.eq(CommonUtilsKt.getShopId()), QueueInfoDao.Properties.Available.eq(0))
                    .list();
            for (QueueInfo info : availableQueueList) {
                info.sortNum = info.num;
                info.isUpdate = 0;
                CommonUtilsKt.queueInfoDao().update(info);
            }
        }
        int skipDelayNum = ShopConfigManager.getInstance().getQueueConfig().skipCallNum;

        if (isPick && skipDelayNum > 0) {
            // Candidates are the other available status-3 records of this shop and flag, in
            // ascending sortNum order; the cancelled record itself is excluded by id.
            final List<QueueInfo> waitQueueInfoList = CommonUtilsKt.queueInfoDao().queryBuilder()
                    .where(QueueInfoDao.Properties.Status.eq(3),
                            QueueInfoDao.Properties.Flag.eq(queueInfo.flag),
                            QueueInfoDao.Properties.ShopId.eq(CommonUtilsKt.getShopId()),
                            QueueInfoDao.Properties.Available.eq(0),
                            QueueInfoDao.Properties.Id.notEq(queueInfo.id))
                    .orderAsc(QueueInfoDao.Properties.SortNum)
                    .list();
            if (waitQueueInfoList.size() > 0) {
                int skip = 0;
                int delaySkip = 0;

                // Finds the cut-off index: the index just before the (skipDelayNum+1)-th record
                // whose invokeTime is 0. With skipDelayNum 2 and invokeTimes [0,5,0,0], skip
                // reaches 3 at i=3, so delaySkip becomes 2.
                for (int i = 0; i < waitQueueInfoList.size(); i++) {
                    QueueInfo nextQueueInfo = waitQueueInfoList.get(i);
                    if (nextQueueInfo.invokeTime == 0) {
                        skip++;
                        if (skip > skipDelayNum) {
                            delaySkip = i - 1;
                            break;
                        }
                    }
                    delaySkip = i;
                }
                List<QueueInfo> needSortQueueInfoList = waitQueueInfoList;
                // Only trims when the loop broke early before the last index; in the example the
                // list is cut to its first three records.
                if (skip >= skipDelayNum && delaySkip != needSortQueueInfoList.size() - 1) {
                    needSortQueueInfoList = needSortQueueInfoList.subList(0, delaySkip + 1);
                }

                // Each record at or after the cancelled one's sortNum takes the previously held
                // value, and the cancelled record ends with the last displaced one. With sortNum 4
                // and slice values [2,5,7], they become [2,4,5] and the cancelled record gets 7.
                int updateSortInt = queueInfo.sortNum;
                for (int i = 0; i < needSortQueueInfoList.size(); i++) {
                    int temp = needSortQueueInfoList.get(i).sortNum;
                    if (temp >= queueInfo.sortNum) {
                        needSortQueueInfoList.get(i).sortNum = updateSortInt;
                        updateSortInt = temp;
                    }
                }
                queueInfo.sortNum = updateSortInt;
                // Appending the cancelled record lets the loop below save it together with the
                // shifted records.
                needSortQueueInfoList.add(queueInfo);
                for (QueueInfo info : needSortQueueInfoList) {
                    info.isUpdate = 0;
                    CommonUtilsKt.queueInfoDao().update(info);
                }
            }
        }
        // Uses the same timestamp already stored in updateTime and invokeTime.
        BusinessUtilKt.updateQueueStatus(queueInfo.orderViewId, 3, currentTime);
    }
}
