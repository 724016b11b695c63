package com.dianping.codelog.Utils;

/**
 * Hears whether an upload of log lines reached the collector.
 */
public interface UploadListener {
    void onSuccess();

    void onFail();
}
