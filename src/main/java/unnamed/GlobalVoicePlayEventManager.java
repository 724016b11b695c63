package unnamed;

/**
 * Holds the one listener for global voice playback (the current voice call record) and hands it
 * each playback event.
 */
public final class GlobalVoicePlayEventManager {
    private static final GlobalVoicePlayEventManager INSTANCE = new GlobalVoicePlayEventManager();

    private volatile GlobalVoicePlayListener listener;

    private GlobalVoicePlayEventManager() {
    }

    public static GlobalVoicePlayEventManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the listener; null removes it.
     */
    public void setListener(GlobalVoicePlayListener listener) {
        this.listener = listener;
    }

    /**
     * Called when a global voice broadcast starts playing.
     */
    public void onGlobalVoicePlay() {
        GlobalVoicePlayListener current = listener;
        if (current != null) {
            current.onReceiveGlobalVoicePlayEvent();
        }
    }
}
