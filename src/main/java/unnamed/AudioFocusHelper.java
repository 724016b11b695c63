package unnamed;

import android.content.Context;
import android.media.AudioManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the system for audio focus on behalf of players, one request per key: a new request under
 * a key first gives up the focus held under it. init must run once with a context.
 */
public final class AudioFocusHelper {

    private static volatile AudioFocusHelper sInstance;

    private volatile AudioManager audioManager;
    private final Map<String, AudioManager.OnAudioFocusChangeListener> holders = new HashMap<>();

    public static AudioFocusHelper getInstance() {
        if (sInstance == null) {
            synchronized (AudioFocusHelper.class) {
                if (sInstance == null) {
                    sInstance = new AudioFocusHelper();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        if (audioManager == null && context != null) {
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /** Whether focus was granted. */
    @SuppressWarnings("deprecation")
    public synchronized boolean requestFocus(String key, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager manager = audioManager;
        if (manager == null || listener == null) {
            return false;
        }
        AudioManager.OnAudioFocusChangeListener old = holders.put(key, listener);
        if (old != null && old != listener) {
            manager.abandonAudioFocus(old);
        }
        return manager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @SuppressWarnings("deprecation")
    public synchronized void abandonFocus(AudioManager.OnAudioFocusChangeListener listener) {
        if (listener == null) {
            return;
        }
        holders.values().remove(listener);
        AudioManager manager = audioManager;
        if (manager != null) {
            manager.abandonAudioFocus(listener);
        }
    }
}
