/*
 * Runs a background thread that takes wrapped messages from the shared blocking queue, picks a
 * translator for each one and turns it into a BaseMessage. Each translated message and its tips
 * are sorted by order and buffered in shotMessage. Whenever the queue is empty after an iteration,
 * the buffer is de-duplicated and handed to the ExecutorDelivery in one batch. quit() sets the
 * volatile flag and interrupts the thread, and the thread ends at the next InterruptedException.
 */
package com.dianping.parrot.kit.mvp;

import android.os.Process;
import android.text.TextUtils;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.parrot.kit.commons.BellKit;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.dianping.parrot.kit.commons.model.ImMessageDataWrapper;
import com.dianping.parrot.kit.utils.PicassoJsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import com.dianping.parrot.parrotlib.interfaces.MessageTranslator;
import unnamed.PicassoJsBridge;

/**
 * 消息调度者
 */
public class MessageDispatcher extends Thread {

    public static final String TAG = MessageDispatcher.class.getSimpleName();
    /**
     * Shared between loop steps, so it is reset at the start of each iteration.
     */
    public boolean isPicasso = false;
    /**
     * 待处理消息队列
     */
    public BlockingQueue<ImMessageDataWrapper> messageQueue;

    /**
     * 消息投递者
     */
    public ExecutorDelivery delivery;

    /**
     * Used for telling us to die.
     */
    public volatile boolean mQuit = false;

    /**
     * Messages translated since the last flush; only the dispatcher thread reads or changes it.
     */
    public List<BaseMessage> shotMessage;

    public MessageDispatcher(BlockingQueue<ImMessageDataWrapper> queue,
                             ExecutorDelivery delivery) {
        this.shotMessage = new ArrayList<>();
        messageQueue = queue;
        this.delivery = delivery;
    }

    /**
     * The interrupt wakes a blocked take(); if the thread is busy instead, the interrupt flag
     * stays set and the next take() throws.
     */
    public void quit() {
        mQuit = true;
        interrupt();
    }

    /**
     * 处理消息
     * 如果消息解析失败，用户消息结构将不知道哪一条是出问题的。。。要记一下。
     */
    @Override
    public void run() {
        // Lowers this thread's priority so that parsing runs at background priority.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            try {
                isPicasso = false;
                ImMessageDataWrapper currentImMessage = messageQueue.take();
                if (currentImMessage.messageData == null) {
                    continue;
                }

                BaseMessage message = null;
                new StringBuilder().append("run...  type=").append(currentImMessage.messageData.messageType);
                MessageTranslator messageTranslator = (BellKit.getInstance().getTranslate(currentImMessage.messageData.messageType));
                // The Picasso translator is used only when no translator is registered for the
                // type, both jsVcName and picassoData are non-empty, and the bridge holds a JS
                // value for that URL.
                if (messageTranslator == null && !TextUtils.isEmpty(currentImMessage.messageData.jsVcName) && !TextUtils.isEmpty(currentImMessage.messageData.picassoData) &&
                        PicassoJsBridge.getInstance().hasJsValue(PicassoJsHelper.getUrl(currentImMessage.messageData.jsVcName))) {
                    messageTranslator = BellKit.getInstance().getPicassoTranslate();
                    isPicasso = true;
                }
                if (messageTranslator != null) {
                    messageTranslator.setContext(delivery.getContext());
                    message = (BaseMessage) messageTranslator.translateToReceive(currentImMessage.messageData);
                } else if (BellKit.getInstance().getTranslate(0) != null) {
                    message = (BaseMessage) BellKit.getInstance().getTranslate(0).translateToReceive(currentImMessage.messageData);
                    message.messageBody("[\u5f53\u524d\u7248\u672c\u4e0d\u652f\u6301\u6b64\u7c7b\u6d88\u606f]");
                } else {
                    //不认识的消息类型，消息过滤
                    continue;
                }

                if (isPicasso) {
                    // A Picasso message is dropped when neither Picasso input came out of
                    // translation.
                    if (message == null || (message.getPicassoVCInput() == null && message.getPicassoInput() == null)) {
                        //如果是Picasso消息,并且解析结果为空
                        continue;
                    }
                }

                if (message == null) {
                    continue;
                }
                if (BellKit.getInstance().getInterceptor() != null) {
                    BellKit.getInstance().getInterceptor().interceptorTranslator(message, currentImMessage.messageData);
                }
                //刷新消息
                if (currentImMessage.type == ImMessageDataWrapper.Type.REFRESH) {
                    // A REFRESH only updates a message the delivery already holds; it never adds
                    // it to the batch.
                    if (delivery.hasMessageById(message)) {
                        //过滤不存在的
                        delivery.updateMessage(message);
                    }
                    continue;
                } else if (currentImMessage.type == ImMessageDataWrapper.Type.NEW) {
                    // For NEW, a subscription notification is updated first, and then the message
                    // is skipped if it is already shown. Other types reach the batch without these
                    // checks.
                    if (delivery.checkSubscriptionNotificationMessage(message)) {
                        delivery.updateMessageForSubscriptionNotificationMessage(message);
                    }
                    if (delivery.hasMessageById(message)) {
                        //过滤重复
                        continue;
                    }
                }
                //子消息与本消息按 order 排序
                List<BaseMessage> childMessages = message.getTips();
                childMessages.add(message);
                Collections.sort(childMessages, new Comparator<BaseMessage>() {
                    @Override
                    public int compare(BaseMessage messageBase, BaseMessage messageBase2) {
                        // Ascending order: with orders 3 and 1 the result is 2, so the order-1
                        // message comes first.
                        return messageBase.getOrder() - messageBase2.getOrder();
                    }
                });
                shotMessage.addAll(childMessages);
            } catch (Exception e) {
                if (!(e instanceof InterruptedException)) {
                    try {
                        if (this.shotMessage != null && this.shotMessage.size() > 0 && this.shotMessage.get(0) != null) {
                            String id = this.shotMessage.get(0).getMessageId();
                            NovaCodeLog.b(MessageDispatcher.class, "parrot", "\u6d88\u606f\u89e3\u6790\u5931\u8d25 id=" + id);
                        } else {
                            NovaCodeLog.b(MessageDispatcher.class, "parrot", "\u6d88\u606f\u89e3\u6790\u5931\u8d25");
                        }
                    } catch (Exception e1) {
                        NovaCodeLog.b(MessageDispatcher.class, "parrot", "\u6d88\u606f\u89e3\u6790\u5931\u8d25");
                    }
                }
                // Any other exception is only logged and the loop goes on with the next message.
                if (e instanceof InterruptedException || mQuit) {
                    return;
                }
            } finally {
                // 队列已空时，把积攒的消息去重后一次性投递
                if (messageQueue.peek() == null) {
                    if (this.shotMessage != null && this.shotMessage.size() > 0) {
                        List<BaseMessage> localMessage = new ArrayList<>();
                        for (BaseMessage ms : this.shotMessage) {
                            // Removes duplicates with equals and keeps the first one: [A, B, A']
                            // with A' equal to A becomes [A, B].
                            if (!localMessage.contains(ms)) {
                                localMessage.add(ms);
                            }
                        }
                        this.shotMessage.clear();
                        delivery.postMessages(localMessage);
                    }
                }
            }
        }
    }
}
