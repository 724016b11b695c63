package unnamed;

/**
 * An error of the video player: its code (0 for none) and what it was doing.
 */
public class PlayerError {
    public final int code;
    public final String message;

    /** No error: the state change that carries it is not a failure. */
    public PlayerError() {
        this(0, "");
    }

    public PlayerError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
