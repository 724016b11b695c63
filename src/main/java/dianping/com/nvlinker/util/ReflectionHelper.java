package dianping.com.nvlinker.util;

import java.lang.reflect.Method;

/**
 * Calls members by name where the caller can't name the type at compile time.
 */
public final class ReflectionHelper {

    private ReflectionHelper() {
    }

    /**
     * Calls the public method of that name taking no arguments on the target and returns its
     * result; a failure to find or call it is thrown as an IllegalStateException.
     */
    public static Object Method(Object target, String name) {
        try {
            Method method = target.getClass().getMethod(name);
            method.setAccessible(true);
            return method.invoke(target);
        } catch (Exception e) {
            throw new IllegalStateException("cannot call " + name + " on " + target.getClass().getName(), e);
        }
    }
}
