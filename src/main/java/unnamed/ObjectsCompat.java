/*
 * Static null-safe equality and hashing that delegate to java.util.Objects; the private
 * constructor prevents instances.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.util.Objects;

public class ObjectsCompat {
    public static boolean equal(@Nullable Object obj, @Nullable Object obj2) {
        return Objects.equals(obj, obj2);
    }

    public static int hash(@Nullable Object... objArr) {
        return Objects.hash(objArr);
    }

    private ObjectsCompat() {
    }
}
