package com.dianping.horai.utils;

import com.dianping.horai.dataservice.QueueDataService;
import com.dianping.horai.model.QueueInfo;

/**
 * What the queue screens do to one ticket. Statuses (see QueueDataService.changeQueueStatus):
 * 5 dined, 6 passed (skipped), 8 cancelled. A status change renumbers the tickets still waiting,
 * stamps the times, drops the ticket's call voice and stores the new status.
 */
public class QueueOperationUtils {

    public static final int STATUS_DINED = 5;
    public static final int STATUS_PASSED = 6;
    public static final int STATUS_CANCELLED = 8;

    private QueueOperationUtils() {
    }

    /** Calls the ticket's number once more: its call voice is played and the call is stored. */
    public static void call(QueueInfo queueInfo) {
        if (queueInfo != null) {
            QueueInfoUtilsKt.callNumberUtil(queueInfo);
        }
    }

    /** The guests of the ticket are seated. */
    public static void repast(QueueInfo queueInfo) {
        changeStatus(queueInfo, STATUS_DINED);
    }

    public static void markDined(QueueInfo queueInfo) {
        changeStatus(queueInfo, STATUS_DINED);
    }

    /** The ticket's number is passed. */
    public static void skip(QueueInfo queueInfo) {
        changeStatus(queueInfo, STATUS_PASSED);
    }

    public static void markPassed(QueueInfo queueInfo) {
        changeStatus(queueInfo, STATUS_PASSED);
    }

    /** A ticket already marked otherwise (e.g. dined) is turned into a passed one. */
    public static void changeToPassed(QueueInfo queueInfo) {
        changeStatus(queueInfo, STATUS_PASSED);
    }

    /** The merchant drops the ticket: it is cancelled and shown as given up (ignoreQueue 1). */
    public static void removeQueue(QueueInfo queueInfo) {
        if (queueInfo != null) {
            queueInfo.ignoreQueue = 1;
        }
        changeStatus(queueInfo, STATUS_CANCELLED);
    }

    private static void changeStatus(QueueInfo queueInfo, int status) {
        if (queueInfo != null) {
            QueueDataService.getInstance().changeQueueStatus(queueInfo, status);
        }
    }
}
