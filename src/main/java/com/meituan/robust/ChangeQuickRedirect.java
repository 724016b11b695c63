package com.meituan.robust;

/**
 * Hook that a hot-fix patch installs in a class's static {@code changeQuickRedirect} field. Every
 * guarded method first asks {@link PatchProxy} whether the hook takes over the call; when it does,
 * the hook runs in place of the original body.
 */
public interface ChangeQuickRedirect {

    /**
     * @param methodName the key of the guarded method, as built by {@link PatchProxy}
     * @param paramArrayOfObject the call's arguments, followed by the receiver for instance methods
     * @return the result of the patched body (null for void methods)
     */
    Object accessDispatch(String methodName, Object[] paramArrayOfObject);

    /**
     * @return whether this hook holds a patched body for the method
     */
    boolean isSupport(String methodName, Object[] paramArrayOfObject);
}
