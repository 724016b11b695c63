/*
 * Reports the outcome of sending one chat message to a screen. Each callback sets the message's
 * send status and then, if the screen still exists and shows the same conversation, adds, updates,
 * deletes or re-sends the message there. needDisplay gates most screen calls by matching the
 * presenter's user and shop ids against the message's peer and self ids. sending() calls dealTime
 * first, so the time stamp is in place before the message reaches the screen.
 */
package com.dianping.parrot.kit.mvp;

import android.text.TextUtils;

import com.dianping.models.ImMessageTipDo;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.paladin.a;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.MessageSendListener;

public class SendCallBackImpl implements MessageSendListener {
    static {
        a.c(-2198527596517482103L);
    }

    /**
     * Held weakly, so get() returns null once the screen is collected; needDisplay checks for that
     * before most uses.
     */
    public WeakReference<IView> view;
    public BaseMessage message;
    public boolean isReSend;
    public boolean isShowBefore;

    public SendCallBackImpl(BaseMessage message, IView view, boolean isReSend,
                            boolean isShowBefore) {
        this.view = new WeakReference<>(view);
        this.message = message;
        this.isReSend = isReSend;
        this.isShowBefore = isShowBefore;
    }

    @Override
    public void sending() {
        dealTime();
        //noinspection ResultOfMethodCallIgnored
        message.sendStatus(BaseMessage.SendStatus.SEND_GOING);
        // A first send that was not already shown is appended. A re-send, or a message shown
        // before sending, is updated in place.
        if (!isReSend && !isShowBefore) {
            if (needDisplay()) {
                view.get().addMessage(message);
            }
        } else {
            if (needDisplay()) {
                view.get().updateMessageCommon(message);
            }
        }
    }

    @Override
    public void sendComplete(String messageId) {
        doComplete(messageId);
    }

    @Override
    public void sendError(String errorMessage) {
        message.sendStatus(BaseMessage.SendStatus.SEND_FAILED);
        if (needDisplay()) {
            view.get().updateMessageCommon(message);
        }
    }

    @Override
    public void sendIllegality(ImMessageTipDo tip, String messageId) {
        // Status 5 updates the message and returns early. Statuses 1 and 2, and any other value,
        // continue to the id check below, and other values leave the status unchanged.
        if (tip.tipStatus == 1) {
            message.sendStatus(BaseMessage.SendStatus.SEND_ILLEGAL);
            message.illicitUrl(tip.tipIconUrl);
        } else if (tip.tipStatus == 2) {
            message.sendStatus(BaseMessage.SendStatus.SEND_SENSITIVE);
        } else if (tip.tipStatus == 5) {
            message.sendStatus(BaseMessage.SendStatus.SEND_BLACKBLOCK);
            message.setMessageTip(tip.tipTitle).sendStatus(BaseMessage.SendStatus.SEND_BLACKBLOCK);
            if (needDisplay()) {
                view.get().updateMessageCommon(message);
            }
            return;
        }
        // If the screen already holds a message with this server id, the local copy is deleted so
        // it does not appear twice. Otherwise the local copy takes the id.
        if (needDisplay() && view.get().hasMessageId(messageId)) {
            view.get().deleteMessage(message);
        } else {
            message.messageId(messageId);
            if (isReSend) {
                if (needDisplay()) {
                    view.get().reSendMessage(message);

                    view.get().sendIllegality(message, tip);
                }
            } else {
                if (needDisplay()) {
                    view.get().updateMessageFromPush(message);

                    view.get().sendIllegality(message, tip);
                }
            }
        }
    }

    @Override
    public void noAccess(String content, int errorCode) {
        // Only error code 5 is acted on. Other codes leave the message and the screen untouched.
        if (errorCode == 5) {
            message.sendStatus(BaseMessage.SendStatus.SEND_FAILED);
            if (needDisplay()) {
                view.get().updateMessageCommon(message);
                view.get().showDoubleDialog(content, errorCode);
            }
        }
    }

    @Override
    public void sendTimeout(String content) {
        // If the conversation does not match but the screen still exists, it only gets
        // hasAccess(true) and no timeout notice.
        if (needDisplay()) {
            view.get().showTimeout(content, true);
        } else {
            IView currentView = view.get();
            if (currentView != null) {
                currentView.hasAccess(true);
            }
        }

    }

    @Override
    public void blackBlock(String content) {
        if (needDisplay()) {
            view.get().showBlackDialog(content);
        }
    }

    public void doComplete(String messageId) {
        message.sendStatus(BaseMessage.SendStatus.SEND_SUCCEED);
        message.isSender(true);
        // sendCompleted is called only when the local copy is kept, and it runs even when the
        // conversation does not match.
        if (needDisplay() && view.get().hasMessageId(messageId)) {
            view.get().deleteMessage(message);
        } else {
            message.messageId(messageId);
            if (isReSend) {
                if (needDisplay()) {
                    view.get().reSendMessage(message);
                }
            } else {
                if (needDisplay()) {
                    view.get().updateMessageCommon(message);
                }
            }
            IView currentView = view.get();
            if (currentView != null) {
                currentView.sendCompleted(message);
            }
        }
    }

    private boolean needDisplay() {
        boolean need = false;
        try {
            // A null presenter or id makes this line throw. The empty catch turns that into false.
            if (view.get() != null && view.get().getPresenter().getUserId().equals(message.getPeerId()) && view.get().getPresenter().getShopId().equals(message.getSelfId())) {
                need = true;
            }
        } catch (Exception e) {
        }
        return need;
    }

    private void dealTime() {
        String timeDetail;

        Date nowTime = new Date();
        // Only the time of day is formatted. The full HH:mm:ss value is kept as selfDateTime,
        // while dateTime is set only when a visible time label should appear.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        timeDetail = sdf.format(nowTime);
        message.selfDateTime(timeDetail);

        try {
            IView currentView = view.get();
            BaseMessage lastMessage = currentView.getLastMessage();
            String lastTimeDetial;
            // The last message's local send time takes precedence over its dateTime.
            if (lastMessage.getSelfDateTime() != null) {
                lastTimeDetial = lastMessage.getSelfDateTime();
            } else {
                lastTimeDetial = lastMessage.getDateTime();
            }
            // 如果没有时间则展示发送时间
            if (TextUtils.isEmpty(lastTimeDetial) && lastMessage.isSender()) {
                message.dateTime(timeDetail);
                return;
            }
            // Example: last 10:00:00, now 10:03:00 gives 180000 ms, which is at least 3 minutes,
            // so the time is shown. A last message from the other side always shows it.
            if (!lastMessage.isSender() || (sdf.parse(timeDetail).getTime() - sdf.parse(lastTimeDetial).getTime()) >= 3 * 60 * 1000) {
                message.dateTime(timeDetail);
            }
        } catch (Exception ex) {
            // If there is no screen or last message, or a time cannot be parsed, the send time is
            // shown.
            message.dateTime(timeDetail);
        }
    }
}
