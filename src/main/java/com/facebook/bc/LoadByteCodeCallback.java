/*
 * Receives the result of loading byte code for a bundle, reported as one status.
 */
package com.facebook.bc;

public interface LoadByteCodeCallback {
    /**
     * The JNI wrapper maps native integers to these constants by ordinal, so reordering or
     * inserting constants changes what each native code means.
     */
    enum LoadStatus {
        loaded,
        nonexistent,
        invalid,
        unmatched,
        unsupported
    }

    void onLoad(String bundleURL, String leaseKey, LoadStatus status);
}
