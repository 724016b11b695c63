package unnamed;

/**
 * Names the type byte of a scroll command (the op of its batch entry) for the render performance log.
 */
public final class ScrollEventTypes {

    private ScrollEventTypes() {
    }

    /** The log name of a scroll command of type; the type's number, as the log keys entries by it. */
    public static String fromByte(byte type) {
        return "scrollEvent:" + type;
    }
}
