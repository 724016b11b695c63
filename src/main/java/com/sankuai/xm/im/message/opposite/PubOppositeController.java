package com.sankuai.xm.im.message.opposite;

import android.support.annotation.Nullable;

import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * Read receipts of public-account chats: which channels have them (the server's "pubOpposite"
 * config), and who is told when the other side has read a session up to a time.
 */
public class PubOppositeController extends AbstractOppositeController {

    public interface PubOppositeChangeListener {
        void onOppositeConfigChanged();

        /** The other side of sessionId has read up to opposite; the notice came at receiveOppositeTime. */
        void onOppositeChanged(SessionId sessionId, long opposite, long receiveOppositeTime);
    }

    private final OppositeConfig mConfig = new OppositeConfig(OppositeConst.SP_CONFIG_KEY_PUB);
    private final ChannelListeners<PubOppositeChangeListener> mListeners = new ChannelListeners<>();

    public PubOppositeController() {
        super(3);
    }

    public boolean isSupport(short channel) {
        return mConfig.isOpen(channel);
    }

    public void addListener(short channel, PubOppositeChangeListener listener) {
        mListeners.add(channel, listener);
    }

    public void removeListener(short channel, PubOppositeChangeListener listener) {
        mListeners.remove(channel, listener);
    }

    @Override
    public void handleConfig(@Nullable JSONArray jsonArray) throws JSONException {
        if (mConfig.update(jsonArray)) {
            for (PubOppositeChangeListener listener : mListeners.all()) {
                listener.onOppositeConfigChanged();
            }
        }
    }

    /**
     * Receipts for received public-account messages go back to the server when the session is
     * read; this controller keeps nothing for them itself.
     */
    @Override
    public void onReceiveMessages(List<IMMessage> messages, boolean offline) {
    }

    public void onOppositeChanged(SessionId sessionId, long opposite, long receiveOppositeTime) {
        if (sessionId == null) {
            return;
        }
        for (PubOppositeChangeListener listener : mListeners.of(sessionId.getChannel())) {
            listener.onOppositeChanged(sessionId, opposite, receiveOppositeTime);
        }
    }
}
