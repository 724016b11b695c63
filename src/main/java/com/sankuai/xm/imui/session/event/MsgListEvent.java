package com.sankuai.xm.imui.session.event;

import com.sankuai.xm.im.message.bean.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Events about a session screen's message list, dispatched through its SessionContext.
 */
public class MsgListEvent {

    /** Asks the list to scroll: to a message (uuid), else to the newest one. */
    public static class ScrollRequest {
        private final String mMsgUuid;
        private final boolean mSmooth;

        public ScrollRequest(String msgUuid, boolean smooth) {
            mMsgUuid = msgUuid;
            mSmooth = smooth;
        }

        /** To the newest message. */
        public static ScrollRequest toBottom() {
            return new ScrollRequest(null, true);
        }

        public String getMsgUuid() {
            return mMsgUuid;
        }

        public boolean isSmooth() {
            return mSmooth;
        }
    }

    /** Asks whoever forwards messages (a subscriber) to forward these. */
    public static class RequestForwardMessage {
        private final List<IMMessage> mMessages;

        private RequestForwardMessage(List<IMMessage> messages) {
            mMessages = messages;
        }

        public static RequestForwardMessage obtain(List<IMMessage> messages) {
            return new RequestForwardMessage(messages == null ? new ArrayList<IMMessage>() : new ArrayList<>(messages));
        }

        public List<IMMessage> getMessages() {
            return mMessages;
        }
    }

    /** The list's multi-select mode is turned on or off. */
    public static class RequestMultiSelect {
        private final boolean mOpen;

        public RequestMultiSelect(boolean open) {
            mOpen = open;
        }

        public boolean isOpen() {
            return mOpen;
        }
    }

    /** A message was selected or unselected in multi-select mode. */
    public static class OnMsgSelected {
        private final IMMessage mMessage;
        private final boolean mSelected;

        public OnMsgSelected(IMMessage message, boolean selected) {
            mMessage = message;
            mSelected = selected;
        }

        public IMMessage getMessage() {
            return mMessage;
        }

        public boolean isSelected() {
            return mSelected;
        }
    }
}
