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
}
