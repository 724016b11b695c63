/*
 * Rethrows throwables unchanged when their type allows and wraps the rest.
 */
package com.meituan.mmp.dev.devtools.common;

public class ThrowableUtils {

    static {
        com.meituan.android.paladin.b.a("4a5ee6af01b46b3eb45b57b3c4917d22");
    }

    /**
     * Rethrow if t is an instance of type.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> void rethrowIfInstance(Throwable t, Class<T> type) throws T {
        if (type.isInstance(t)) {
            throw (T) t;
        }
    }

    /**
     * Never returns: Errors and RuntimeExceptions are rethrown as they are, and checked ones are
     * wrapped in RuntimeException. The return type lets callers write throw propagate(t).
     */
    public static RuntimeException propagate(Throwable t) {
        rethrowIfInstance(t, Error.class);
        rethrowIfInstance(t, RuntimeException.class);
        throw new RuntimeException(t);
    }
}
