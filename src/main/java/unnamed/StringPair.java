/*
 * Immutable pair of two nullable strings with value equality and a matching hashCode, so it can
 * serve as a composite key in hash-based collections.
 */
package unnamed;

import android.support.annotation.Nullable;

public class StringPair {

    static {
        com.meituan.android.paladin.a.c(1485085323277011355L);
    }

    public final String first, second;

    public StringPair(String a, String b) {
        first = a;
        second = b;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing with getClass means an instance of a subclass never equals a plain StringPair.
        if (o == null || getClass() != o.getClass()) return false;

        StringPair that = (StringPair) o;

        // Null-safe comparison: two nulls are equal, while null and a non-null string are not.
        if (first != null ? !first.equals(that.first) : that.first != null) return false;
        return second != null ? second.equals(that.second) : that.second == null;
    }

    @Override
    public int hashCode() {
        // A null part hashes as 0. For example, (null, "a") gives h("a") while ("a", null) gives
        // 31*h("a"), so swapped pairs usually land in different buckets.
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }

    public static StringPair of(@Nullable String first, @Nullable String second) {
        return new StringPair(first, second);
    }
}
