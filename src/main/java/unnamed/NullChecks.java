package unnamed;

/**
 * Argument checks that fail fast with a message.
 */
public final class NullChecks {

    private NullChecks() {
    }

    /** The reference itself, or a NullPointerException with the message when it is null. */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
