/*
 * Static checks that return the reference when it is valid and throw otherwise:
 * NullPointerException for a null reference, IllegalArgumentException for a false expression. The
 * message passes through String.valueOf, so a null message becomes the text null.
 */
package unnamed;

import java.util.Objects;

public final class Preconditions {
    public static <T> T requireNonNull(T reference) {
        return Objects.requireNonNull(reference);
    }

    public static <T> T requireNonNullWithMessage(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return reference;
        }
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }
}
