package com.dianping.parrot.kit.mvp;

import com.dianping.parrot.kit.commons.model.ImMessageDataWrapper;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 消息队列
 */
public class ParrotMessageQueue {

    public static final String TAG = ParrotMessageQueue.class.getSimpleName();

    /**
     * 消息队列
     */
    public LinkedBlockingQueue<ImMessageDataWrapper> messageQueue;
    /**
     * 消息分配器 解析消息
     */
    public MessageDispatcher messageDispatcher;
    /**
     * 消息投递者
     */
    public ExecutorDelivery delivery;

    /**
     * The queue is unbounded and shared with the dispatcher thread, which consumes from it.
     */
    public ParrotMessageQueue(ExecutorDelivery delivery) {
        messageQueue = new LinkedBlockingQueue<>();
        this.delivery = delivery;
        messageDispatcher = new MessageDispatcher(messageQueue, delivery);
    }

    /**
     * 添加消息
     */
    public void add(ImMessageDataWrapper wrapper) {
        // LinkedBlockingQueue rejects null, so a null wrapper throws here.
        messageQueue.add(wrapper);
    }

    /**
     * 批量添加
     */
    public void addAll(List<ImMessageDataWrapper> data, boolean isRefresh) {
        // The show state is set before the batch is queued, with false as the second argument.
        delivery.setShow(isRefresh, false);
        messageQueue.addAll(data);
    }

    /**
     * 开始消息队列
     */
    public void start() {
        // The dispatcher is created only in the constructor, and a Thread starts only once. A
        // second start() on this object throws IllegalThreadStateException. It is not quit first:
        // a quit before the start would end it at its first message (or at once, its interrupt kept).
        if (null != messageDispatcher) {
            messageDispatcher.start();
        }
    }

    /**
     * 要求消息分发线程退出
     */
    public void stop() {
        if (null != messageDispatcher) {
            messageDispatcher.quit();
        }
    }

    /**
     * 添加消息
     */
    public void add(ImMessageDataWrapper wrapper, boolean isOld) {
        // Same as add(wrapper), but the show state is set first with true as the second argument.
        delivery.setShow(isOld, true);
        messageQueue.add(wrapper);
    }

}
