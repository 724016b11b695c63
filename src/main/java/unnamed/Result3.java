/*
 * Holder for either a value or an error: each constructor sets one of them and leaves the other
 * null.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.util.Arrays;

public final class Result3<V> {
    @Nullable
    private final V value;
    @Nullable
    private final Throwable error;

    public Result3(V value){
        this.value = value;
        this.error = null;
    }
    public Result3(Throwable error){
        this.error = error;
        this.value = null;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }

    @Nullable
    public V getValue() {
        return value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Result3)) {
            return false;
        }
        Result3 other = (Result3) o;
        // Two results are equal when this value is non-null and equals the other's value, or when
        // both errors are non-null with matching toString text. Two results with null value and
        // null error are equal only if they are the same instance.
        if (getValue() != null && getValue().equals(other.getValue())) {
            return true;
        }
        if (getError() != null && other.getError() != null) {
            return getError().toString().equals(other.getError().toString());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the error by its toString text, so the hash agrees with the text-based error
        // comparison in equals.
        return Arrays.hashCode(new Object[]{getValue(), getError() == null ? null : getError().toString()});
    }
}
