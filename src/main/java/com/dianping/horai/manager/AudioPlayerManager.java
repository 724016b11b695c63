package com.dianping.horai.manager;

import com.dianping.horai.sound.broadcastplayer.AudioPlayCallback;
import com.dianping.horai.sound.broadcastplayer.HoraiMediaPlayer;
import com.dianping.horai.sound.broadcastplayer.OnMediaPlayerStateListener;

/**
 * Plays one local audio file at a time (the trial play of uploaded voice files), on a
 * HoraiMediaPlayer. A new play replaces the file and the callback of the one before.
 */
public class AudioPlayerManager implements OnMediaPlayerStateListener {

    private static volatile AudioPlayerManager instance;

    private HoraiMediaPlayer player;
    private AudioPlayCallback callback;
    private boolean started;

    public static AudioPlayerManager getInstance() {
        if (instance == null) {
            synchronized (AudioPlayerManager.class) {
                if (instance == null) {
                    instance = new AudioPlayerManager();
                }
            }
        }
        return instance;
    }

    private HoraiMediaPlayer player() {
        if (player == null) {
            player = new HoraiMediaPlayer();
            player.setPlayerStateListener(this);
        }
        return player;
    }

    public void play(String path) {
        play(path, null);
    }

    public void play(String path, AudioPlayCallback callback) {
        this.callback = callback;
        this.started = false;
        player().play(path);
    }

    public void pause() {
        if (player == null) {
            return;
        }
        try {
            player.pause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /** Stops what plays; its callback gets onStop. Nothing playing: nothing happens. */
    public void stop() {
        if (player == null) {
            return;
        }
        try {
            player.stop();
        } catch (IllegalStateException e) {
            // the player was idle or in error, so there was nothing to stop
        }
    }

    /** Stops (the callback gets onStop if something played), then forgets the callback. */
    public void reset() {
        stop();
        callback = null;
        started = false;
    }

    @Override
    public void isPlaying(boolean playStatus) {
        AudioPlayCallback cb = callback;
        if (cb == null) {
            return;
        }
        if (playStatus && !started) {
            started = true;
            cb.onPrepared(true);
        }
        cb.onPlayStateChanged(playStatus);
    }

    @Override
    public void onError() {
        AudioPlayCallback cb = callback;
        if (cb != null) {
            cb.onError();
        }
    }

    @Override
    public void onComplete() {
        AudioPlayCallback cb = callback;
        if (cb != null) {
            cb.onComplete();
        }
    }

    @Override
    public void onFinish() {
        AudioPlayCallback cb = callback;
        if (cb != null) {
            cb.onStop();
        }
    }
}
