/*
 * Appends a short summary of an object: its class name, an open brace and its identity hash in
 * hex.
 */
package unnamed;

import android.support.annotation.RestrictTo;

/**
 * Internal String utility functions.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ToStringUtils {
    public static void appendObjectSummary(Object obj, StringBuilder builder) {
        if (obj == null) {
            builder.append("null");
            return;
        }
        String simpleName = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the full name is cut after its last dot;
        // for example, "a.b.Outer$1" becomes "Outer$1".
        if (simpleName.length() <= 0) {
            simpleName = obj.getClass().getName();
            int i = simpleName.lastIndexOf('.');
            if (i > 0) {
                simpleName = simpleName.substring(i + 1);
            }
        }
        builder.append(simpleName);
        builder.append('{');
        builder.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    // 工具类，不允许实例化
    private ToStringUtils() {
    }

}
