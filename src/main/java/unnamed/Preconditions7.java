/*
 * Static argument checks that return the value they accept, so they can wrap an expression inline;
 * each throws when its check fails.
 */
package unnamed;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.Objects;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class Preconditions7 {
    private Preconditions7() {
    }

    @IntRange(from = 0)
    public static int requireNonNegative(int i) {
        if (i >= 0) {
            return i;
        }
        // Zero passes; a negative value throws with no message.
        throw new IllegalArgumentException();
    }

    @NonNull
    public static <T> T requireNonNull(T t) {
        Objects.requireNonNull(t);
        return t;
    }

    @NonNull
    public static <T> T requireNonNullWithMessage(T t, Object obj) {
        if (t != null) {
            return t;
        }
        // String.valueOf turns a null message into the text "null".
        throw new NullPointerException(String.valueOf(obj));
    }
}
