package com.sankuai.xm.imui.session.presenter;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.sankuai.xm.im.IAudioPlayListener;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.AudioMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the voice messages of a session screen, one at a time: a click on the one playing stops
 * it. Views that show the playing state listen for changes.
 */
public class AudioMsgViewPresenter {

    /** Told when the voice message playing changes (uuid null: none plays). */
    public interface OnPlayStateChangeListener {
        void onPlayStateChanged(String playingUuid);
    }

    private final List<OnPlayStateChangeListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile String mPlayingUuid;

    public void addListener(OnPlayStateChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(OnPlayStateChangeListener listener) {
        mListeners.remove(listener);
    }

    public boolean isPlaying(String msgUuid) {
        return msgUuid != null && msgUuid.equals(mPlayingUuid);
    }

    /** Plays message, or stops it when it is the one playing; a message without a local file can't play. */
    public void onAudioClick(AudioMessage message) {
        if (message == null) {
            return;
        }
        if (isPlaying(message.getMsgUuid())) {
            stop();
            return;
        }
        if (TextUtils.isEmpty(message.getPath())) {
            return;
        }
        final String uuid = message.getMsgUuid();
        setPlaying(uuid);
        IMClient.getInstance().playVoiceMail(uuid, message.getPath(), new IAudioPlayListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finished(uuid);
            }

            @Override
            public void onPrepared(MediaPlayer mp) {
            }

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                finished(uuid);
                return true;
            }
        });
    }

    public void stop() {
        IMClient.getInstance().stopPlayVoiceMail();
        setPlaying(null);
    }

    private void finished(String uuid) {
        if (isPlaying(uuid)) {
            setPlaying(null);
        }
    }

    private void setPlaying(String uuid) {
        mPlayingUuid = uuid;
        for (OnPlayStateChangeListener listener : mListeners) {
            listener.onPlayStateChanged(uuid);
        }
    }
}
