/*
 * Downloads to a file path: startDownload records the path, fixes the request type to download,
 * then builds the executor and loads it in one step. The listeners that createExecutor binds must
 * therefore be set beforehand. startDownload does not call notifyStart.
 */
package com.sankuai.merchant.platform.net.request;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.ProgressListener5;

public class DownloadRequest extends BaseRequest<DownloadRequest, String, ApiResponse.Error> {

    static {
        a.c(-6544774144093928590L);
    }

    public String savePath;
    public ProgressListener5 downloadListener;

    /**
     * A null host means no lifecycle observer and an empty requesterName.
     */
    public DownloadRequest() {
        this(null);
    }

    public DownloadRequest(Object host) {
        super(host);
    }

    public void startDownload(@NonNull String savePath) {
        this.savePath = savePath;
        requestType = "download";
        // Both fields are set before createExecutor hands this request to the router.
        createExecutor().load();
    }

    public String getSavePath() {
        return savePath;
    }

    public ProgressListener5 getDownloadListener() {
        return downloadListener;
    }

    public DownloadRequest setDownloadListener(ProgressListener5 downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }
}
