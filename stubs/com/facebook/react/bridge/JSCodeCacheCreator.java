/*
 * Stand-in for the JSC code-cache creator of the React Native fork that MRN runs on (a native
 * method of the JS engine, which is not served). There is no JS engine on this host, so no code
 * cache can be made: every call fails, and callers keep loading bundles from source.
 */
package com.facebook.react.bridge;

public class JSCodeCacheCreator {

    /**
     * Would compile the bundle's JS inside the dio file into a code cache file; always fails here.
     */
    public static void createCodeCacheFromDioFile(String dioPath, String sourceId, String sourceUrl, String cacheFilePath) {
        throw new UnsupportedOperationException("no JS engine on this host to create a code cache for " + sourceId);
    }

    /**
     * Would pin the thread to the big CPU cores (a scheduling hint of the native library); without
     * it the thread keeps the scheduler's default affinity.
     */
    public static void jniBindBigCore(int tid) {
    }

    /**
     * Would undo {@link #jniBindBigCore(int)}; the thread was never pinned here.
     */
    public static void jniBindCoreCancel(int tid) {
    }
}
