/*
 * Download contract whose Callback reports success with a path, progress as sofar of total, a
 * failure reason or a timeout.
 */
package com.meituan.mmp.main;

import android.support.annotation.Keep;

@Keep
public interface Downloader {
    @Keep
    interface Callback {
        void onSuccess(String path);

        void onProgress(long sofar, long total);

        void onFail(String reason);

        void onTimeout();
    }

    void download(String url, String path, Callback callback);

    void cancel(String tag);
}
