package unnamed;

/**
 * Contract for a video player's lifecycle, playback settings and event reporting through
 * PlayEventListener.
 */
public interface VideoPlayer2 {

    void prepare();

    void start();

    void pause();

    void release();

    void setLoop(boolean loop);

    void setMute(boolean mute);

    void setPlayEventListener(PlayEventListener listener);

    boolean isPlaying();
}
