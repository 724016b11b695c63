package com.dianping.parrot.kit.mvp;

import android.content.Context;

import com.dianping.parrot.kit.commons.model.BaseMessage;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Hands translated messages from MessageDispatcher's thread to the chat view.
 */
public interface MessageDelivery {
    WeakReference<Context> getContext();

    void postDisplayMessages(List<BaseMessage> list);

    void postDisplayPushMessages(List<BaseMessage> list);

    void postMessages(List<BaseMessage> list);

    void setShow(boolean isShowEnd, boolean isPush);

    void updateMessage(BaseMessage message);

    boolean checkSubscriptionNotificationMessage(BaseMessage message);

    boolean hasMessageById(BaseMessage message);

    void updateMessageForSubscriptionNotificationMessage(BaseMessage message);
}
