/*
 * Static null-check helper: checkNotNull returns its argument or throws NullPointerException with
 * the message. Constructing the class always throws.
 */
package unnamed;

import java.util.Objects;

public final class Preconditions5 {
    private Preconditions5() {
        throw new AssertionError("No instances.");
    }

    public static <T> T checkNotNull(T reference, String message) {
        return Objects.requireNonNull(reference, message);
    }
}
