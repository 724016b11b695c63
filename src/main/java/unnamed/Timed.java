/*
 * Immutable holder that pairs a value with a time and its TimeUnit. Equality and the hash code
 * cover all three, and a null unit is rejected at construction.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.TimeUnit;

public final class Timed<T> {

    final T value;

    final long time;

    final TimeUnit unit;

    public Timed(@NonNull T value, long time, @NonNull TimeUnit unit) {
        this.value = value;
        this.time = time;
        // Only the unit is checked for null; value is stored unchecked, and equals and hashCode
        // both accept a null value.
        this.unit = ObjectHelper.requireNonNull(unit, "unit is null");
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Timed) {
            Timed<?> that = (Timed<?>) o;
            return ObjectHelper.equals(value, that.value)
                    && time == that.time
                    && ObjectHelper.equals(unit, that.unit);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int h = value != null ? value.hashCode() : 0;
        long time2 = time;
        // Folds the 64-bit time into an int by XOR with a shifted copy before mixing it in, so
        // high bits also affect the hash.
        h = h * 31 + (int) (time2 ^ (time2 >>> 31));
        h = h * 31 + unit.hashCode();
        return h;
    }

    public long getTime() {
        return time;
    }

    @NonNull
    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
    }
}
