/*
 * Callback reporting progress as a current size out of a total size.
 */
package com.sankuai.merchant.platform.net.listener;

public interface ProgressListener {
    void onProgress(long currentSize, long totalSize);
}
