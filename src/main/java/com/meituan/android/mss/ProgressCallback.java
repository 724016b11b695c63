/*
 * Result callback that also reports transferred versus total size.
 */
package com.meituan.android.mss;

public interface ProgressCallback<T, U> extends ResultCallback<T, U> {
    void onProgress(long currentSize, long totalSize);
}
