/*
 * Handlers for queue actions keyed by queue id, a changed-QueueInfo callback and a broadcast
 * on/off switch.
 */
package com.dianping.horai.utils.lannet.business;

import com.dianping.horai.model.QueueInfo;

public interface OnActionListener {
    void handleCallNum(long queueId);

    void handleRepast(long queueId);

    void handlePast(long queueId);

    void handleCancel(long queueId);

    void handleQueueInfoChanged(QueueInfo queueInfo);

    void handleBroadcastPlay(boolean isEnable);
}
