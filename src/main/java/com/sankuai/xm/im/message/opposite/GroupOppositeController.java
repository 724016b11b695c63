package com.sankuai.xm.im.message.opposite;

import android.support.annotation.Nullable;

import com.sankuai.xm.im.message.bean.IMMessage;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * Read receipts of group chats: which channels have them (the server's "groupOpposite" config),
 * and who is told about read counts of our group messages and about the results of sending our
 * own receipts.
 */
public class GroupOppositeController extends AbstractOppositeController {

    public interface OnGroupOppositeChangeListener {
        void onOppositeConfigChanged();

        /** Read state of group messages of ours, as the server reports it. */
        void onReceiveOppositeInfo(List<GroupOppositeMsgStatus> msgStatusList);

        /** Result (resCode) of sending our receipts for the group messages msgIds. */
        void onSendOppositeRes(int resCode, List<Long> msgIds);
    }

    /** Read state of one group message: how many members have and have not read it. */
    public static class GroupOppositeMsgStatus {
        private long msgId;
        private int status;
        private int readCount;
        private int unreadCount;

        public long getMsgId() {
            return msgId;
        }

        public void setMsgId(long msgId) {
            this.msgId = msgId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getReadCount() {
            return readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }
    }

    private final OppositeConfig mConfig = new OppositeConfig(OppositeConst.SP_CONFIG_KEY_GROUP);
    private final ChannelListeners<OnGroupOppositeChangeListener> mListeners = new ChannelListeners<>();

    public GroupOppositeController() {
        super(2);
    }

    public boolean isSupport(short channel) {
        return mConfig.isOpen(channel);
    }

    public void addListener(short channel, OnGroupOppositeChangeListener listener) {
        mListeners.add(channel, listener);
    }

    public void removeListener(short channel, OnGroupOppositeChangeListener listener) {
        mListeners.remove(channel, listener);
    }

    @Override
    public void handleConfig(@Nullable JSONArray jsonArray) throws JSONException {
        if (mConfig.update(jsonArray)) {
            for (OnGroupOppositeChangeListener listener : mListeners.all()) {
                listener.onOppositeConfigChanged();
            }
        }
    }

    /**
     * Receipts for received group messages go back to the server when the session is read; this
     * controller keeps nothing for them itself.
     */
    @Override
    public void onReceiveMessages(List<IMMessage> messages, boolean offline) {
    }

    public void onReceiveOppositeInfo(short channel, List<GroupOppositeMsgStatus> msgStatusList) {
        for (OnGroupOppositeChangeListener listener : mListeners.of(channel)) {
            listener.onReceiveOppositeInfo(msgStatusList);
        }
    }

    public void onSendOppositeRes(short channel, int resCode, List<Long> msgIds) {
        for (OnGroupOppositeChangeListener listener : mListeners.of(channel)) {
            listener.onSendOppositeRes(resCode, msgIds);
        }
    }
}
