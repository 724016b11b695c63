/*
 * Holds a null-or-empty string test plus a platform marker object built once at class load; the
 * class cannot be instantiated.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

import java.util.logging.Logger;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

@GwtCompatible(emulated = true)
final class StringUtils5 {
    private static final Logger logger = Logger.getLogger(StringUtils5.class.getName());
    private static final GwtIncompatibleMarker platform = createPlatform();

    static boolean isNullOrEmpty(@NullableDecl String str) {
        // True for null and for a length of zero; strings of only whitespace count as non-empty.
        return str == null || str.isEmpty();
    }

    private StringUtils5() {
    }

    private static GwtIncompatibleMarker createPlatform() {
        return new DefaultPlatform();
    }

    private static final class DefaultPlatform implements GwtIncompatibleMarker {
    }
}
