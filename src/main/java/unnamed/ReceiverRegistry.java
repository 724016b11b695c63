package unnamed;

import android.content.Context;
import android.media.AudioManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The audio focus of the video players ({@link LifecycleRegistrar}, a player's audio focus
 * manager): focus is asked for music playback when the first player registers and given up when
 * the last one unregisters. Players are told apart by the key they register with.
 */
public final class ReceiverRegistry {

    private static final ReceiverRegistry INSTANCE = new ReceiverRegistry();

    private final Set<Integer> holders = new HashSet<>();
    private AudioManager audioManager;
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // The players keep their own play state; a focus change does not pause them.
        }
    };

    private ReceiverRegistry() {
    }

    public static ReceiverRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, int key) {
        boolean first = holders.isEmpty();
        if (!holders.add(key) || !first || context == null) {
            return;
        }
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public synchronized void unregister(int key) {
        if (!holders.remove(key) || !holders.isEmpty()) {
            return;
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}
