package unnamed;

/**
 * What a video player tells its page about playback; each event does nothing unless overridden.
 */
public abstract class PlayEventListener {

    public void onPlayBegin() {
    }

    public void onLoadingBegin() {
    }

    /** Loading ended; the value is the player's event parameter (-1 when it gave none). */
    public void onLoadingEnd(long value) {
    }

    public void onNetReconnect() {
    }

    public void onSeekComplete() {
    }

    public void onCompletion() {
    }
}
