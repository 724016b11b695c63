package com.meituan.elsa.effect.render;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the sounds of an effect. The native renderer asks for them through the
 * {@link PlayControlListener} registered with it; one player per sound file.
 */
public class EffectSoundPlayManager {
    private static final String TAG = "EffectSoundPlayManager";
    private static volatile EffectSoundPlayManager instance;

    private final Map<String, MediaPlayer> players = new HashMap<>();
    private final PlayControlListener playControlListener = new PlayControlListener() {
        @Override
        public void onPlay(String path, boolean loop) {
            play(path, loop);
        }

        @Override
        public void onStop(String path) {
            stop(path);
        }
    };

    /**
     * What the native renderer calls to start or stop a sound file.
     */
    public interface PlayControlListener {
        void onPlay(String path, boolean loop);

        void onStop(String path);
    }

    private EffectSoundPlayManager() {
    }

    /** The context is not needed to play files by path; callers pass theirs. */
    public static EffectSoundPlayManager getInstance(Context context) {
        if (instance == null) {
            synchronized (EffectSoundPlayManager.class) {
                if (instance == null) {
                    instance = new EffectSoundPlayManager();
                }
            }
        }
        return instance;
    }

    public PlayControlListener getPlayControlListener() {
        return playControlListener;
    }

    private synchronized void play(String path, boolean loop) {
        if (path == null || path.isEmpty()) {
            return;
        }
        stop(path);
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setLooping(loop);
            player.prepare();
            player.start();
            players.put(path, player);
        } catch (Exception e) {
            Log.w(TAG, "play failed: " + path, e);
            player.release();
        }
    }

    private synchronized void stop(String path) {
        MediaPlayer player = players.remove(path);
        if (player == null) {
            return;
        }
        try {
            player.stop();
        } catch (IllegalStateException e) {
            Log.w(TAG, "stop failed: " + path, e);
        }
        player.release();
    }

    /** Stops and frees every sound that is playing. */
    public synchronized void release() {
        for (String path : players.keySet().toArray(new String[0])) {
            stop(path);
        }
    }
}
