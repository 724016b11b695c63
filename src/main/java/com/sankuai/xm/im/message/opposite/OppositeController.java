package com.sankuai.xm.im.message.opposite;

import android.support.annotation.Nullable;

import com.sankuai.xm.im.message.bean.IMMessage;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * Read receipts ("opposite") of peer chats: which channels have them (the server's "imOpposite"
 * config), and who is told when the config changes or the peer reads messages of ours.
 */
public class OppositeController extends AbstractOppositeController {

    public interface OnOppositeChangeListener {
        void onOppositeConfigChanged();

        /** The peer has not yet read unreadMsgIds and has read readMsgIds (message ids of ours). */
        void onOppositeChanged(List<Long> unreadMsgIds, List<Long> readMsgIds);
    }

    private final OppositeConfig mConfig = new OppositeConfig(OppositeConst.SP_CONFIG_KEY_IM);
    private final ChannelListeners<OnOppositeChangeListener> mListeners = new ChannelListeners<>();

    public OppositeController() {
        super(1);
    }

    public boolean isSupport(short channel) {
        return mConfig.isOpen(channel);
    }

    public void addListener(short channel, OnOppositeChangeListener listener) {
        mListeners.add(channel, listener);
    }

    public void removeListener(short channel, OnOppositeChangeListener listener) {
        mListeners.remove(channel, listener);
    }

    @Override
    public void handleConfig(@Nullable JSONArray jsonArray) throws JSONException {
        if (mConfig.update(jsonArray)) {
            for (OnOppositeChangeListener listener : mListeners.all()) {
                listener.onOppositeConfigChanged();
            }
        }
    }

    /**
     * Receipts for received peer messages go back to the server when the session is read; this
     * controller keeps nothing for them itself.
     */
    @Override
    public void onReceiveMessages(List<IMMessage> messages, boolean offline) {
    }

    /** The server told which of our messages in a channel the peer has or has not read. */
    public void onOppositeChanged(short channel, List<Long> unreadMsgIds, List<Long> readMsgIds) {
        for (OnOppositeChangeListener listener : mListeners.of(channel)) {
            listener.onOppositeChanged(unreadMsgIds, readMsgIds);
        }
    }
}
