/*
 * Receives download progress and the final result, and is polled for cancellation.
 */
package com.meituan.android.uptodate.interfac;

import com.meituan.android.uptodate.model.VersionInfo;

public interface DownloadListener {

    void onResult(int resultCode, VersionInfo version, Exception exception);

    void onProgress(long read, long total);

    boolean isCancelled();

}
