package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Samples a player's progress while it plays and sends it to the event callback as event 2005
 * (EVT_PLAY_PROGRESS_MS, EVT_PLAY_DURATION_MS, EVT_PLAYABLE_DURATION_MS), every sample interval,
 * on the main thread. start() and stop() follow the player's start and release. The events name
 * the sender given (the facade the listener knows the player by).
 */
public class PlaybackMonitor {
    public static final int EVT_PLAY_PROGRESS = 2005;
    public static final int DEFAULT_INTERVAL_MS = 500;

    private final VodPlayer player;
    private final VodPlayer sender;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile PlayerListener3 eventCallback;
    private volatile int sampleInterval = DEFAULT_INTERVAL_MS;
    private boolean running;

    private final Runnable sample = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            PlayerListener3 callback = eventCallback;
            if (callback != null && player.isPlaying()) {
                int duration = player.getDuration();
                Bundle bundle = new Bundle();
                bundle.putInt("EVT_PLAY_PROGRESS_MS", player.getCurrentPosition());
                bundle.putInt("EVT_PLAY_DURATION_MS", duration);
                bundle.putInt("EVT_PLAYABLE_DURATION_MS", duration);
                callback.onPlayEvent(sender, EVT_PLAY_PROGRESS, bundle);
            }
            handler.postDelayed(this, sampleInterval);
        }
    };

    public PlaybackMonitor(VodPlayer player, VodPlayer sender) {
        this.player = player;
        this.sender = sender;
    }

    public void setEventCallback(PlayerListener3 eventCallback) {
        this.eventCallback = eventCallback;
    }

    /** Milliseconds between samples; values of 0 or less are ignored. */
    public void setSampleInterval(int intervalMs) {
        if (intervalMs > 0) {
            sampleInterval = intervalMs;
        }
    }

    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    running = true;
                    handler.postDelayed(sample, sampleInterval);
                }
            }
        });
    }

    public void stop() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                running = false;
                handler.removeCallbacks(sample);
            }
        });
    }
}
