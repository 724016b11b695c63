/*
 * Single-method callback interface that hands implementers a list of QueueInfo objects.
 */
package com.dianping.horai.dataservice;

import com.dianping.horai.model.QueueInfo;

import java.util.List;

/**
 * 等列数据监听者
 */
public interface QueueDataObserver {
    void onQueueInfoChange(List<QueueInfo> queueList);
}
