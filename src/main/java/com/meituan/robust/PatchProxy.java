package com.meituan.robust;

/**
 * The guard that opens every instrumented method. A method first asks {@code isSupport} whether the
 * patch hook in its class's {@code changeQuickRedirect} field takes over the call; only then does it
 * call {@code accessDispatch}, which hands the call to the hook and returns the hook's result.
 * With no patch installed the field is null, isSupport answers false and the original body runs.
 *
 * <p>A method is identified by its class, its number (or hash) and whether it is static; the hook
 * receives that key and the arguments, followed by the receiver for instance methods.
 */
public final class PatchProxy {

    private PatchProxy() {
    }

    // ---- number-identified methods (static-ness taken from the receiver) ----

    public static boolean isSupport(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect, int methodNumber) {
        if (changeQuickRedirect == null) {
            return false;
        }
        return isSupport(paramsArray, current, changeQuickRedirect, current == null, methodNumber);
    }

    public static Object accessDispatch(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect, int methodNumber) {
        return accessDispatch(paramsArray, current, changeQuickRedirect, current == null, methodNumber);
    }

    // ---- number-identified methods ----

    public static boolean isSupport(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect, boolean isStatic, int methodNumber) {
        if (changeQuickRedirect == null) {
            return false;
        }
        return ask(changeQuickRedirect, methodKey(current, changeQuickRedirect, isStatic, String.valueOf(methodNumber)), paramsArray, current, isStatic);
    }

    public static boolean isSupport(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect, boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        return isSupport(paramsArray, current, changeQuickRedirect, isStatic, methodNumber);
    }

    public static Object accessDispatch(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect, boolean isStatic, int methodNumber) {
        if (changeQuickRedirect == null) {
            return null;
        }
        return dispatch(changeQuickRedirect, methodKey(current, changeQuickRedirect, isStatic, String.valueOf(methodNumber)), paramsArray, current, isStatic);
    }

    public static Object accessDispatch(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect, boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        return accessDispatch(paramsArray, current, changeQuickRedirect, isStatic, methodNumber);
    }

    public static void accessDispatchVoid(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect, boolean isStatic, int methodNumber) {
        accessDispatch(paramsArray, current, changeQuickRedirect, isStatic, methodNumber);
    }

    // ---- hash-identified methods ----

    public static boolean isSupport(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect, boolean isStatic, String methodHash, long flags) {
        if (changeQuickRedirect == null) {
            return false;
        }
        return ask(changeQuickRedirect, methodKey(current, changeQuickRedirect, isStatic, methodHash), paramsArray, current, isStatic);
    }

    public static boolean isSupport(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect, boolean isStatic, String methodHash, long flags, Class[] paramsClassTypes, Class returnType) {
        return isSupport(paramsArray, current, changeQuickRedirect, isStatic, methodHash, flags);
    }

    public static Object accessDispatch(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect, boolean isStatic, String methodHash) {
        if (changeQuickRedirect == null) {
            return null;
        }
        return dispatch(changeQuickRedirect, methodKey(current, changeQuickRedirect, isStatic, methodHash), paramsArray, current, isStatic);
    }

    public static Object accessDispatch(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect, boolean isStatic, String methodHash, Class[] paramsClassTypes, Class returnType) {
        return accessDispatch(paramsArray, current, changeQuickRedirect, isStatic, methodHash);
    }

    // ---- helpers ----

    /**
     * "className:methodId:isStatic". For static methods the receiver is null, so the class is the
     * one the hook is installed for (its patch class names the class it patches).
     */
    static String methodKey(Object current, ChangeQuickRedirect changeQuickRedirect, boolean isStatic, String methodId) {
        String className = (!isStatic && current != null) ? current.getClass().getName() : "";
        return className + ":" + methodId + ":" + isStatic;
    }

    /** The arguments, with the receiver appended for instance methods. */
    static Object[] withReceiver(Object[] paramsArray, Object current, boolean isStatic) {
        Object[] params = paramsArray == null ? new Object[0] : paramsArray;
        if (isStatic) {
            return params;
        }
        Object[] objects = new Object[params.length + 1];
        System.arraycopy(params, 0, objects, 0, params.length);
        objects[params.length] = current;
        return objects;
    }

    private static boolean ask(ChangeQuickRedirect changeQuickRedirect, String key, Object[] paramsArray, Object current, boolean isStatic) {
        try {
            return changeQuickRedirect.isSupport(key, withReceiver(paramsArray, current, isStatic));
        } catch (Throwable t) {
            // A faulty patch must never break the original method: fall back to its body.
            return false;
        }
    }

    private static Object dispatch(ChangeQuickRedirect changeQuickRedirect, String key, Object[] paramsArray, Object current, boolean isStatic) {
        return changeQuickRedirect.accessDispatch(key, withReceiver(paramsArray, current, isStatic));
    }
}
