/*
 * Stand-in for Tencent Cloud's UGC video upload SDK (com.tencent.qcloud.ugc), which no registry
 * serves. No Tencent Cloud upload service is here: every upload is answered with onFailed.
 */
package com.tencent.qcloud.ugc;

import android.content.Context;

import com.tencent.qcloud.ugc.impl.TVCUploadInfo;

public class TVCClient {
    /** The error code for an upload that the service did not take. */
    public static final int ERR_UPLOAD_UNAVAILABLE = 1001;

    private final Context context;
    private final String secretId;
    private final String signature;
    private final int timeout;

    public TVCClient(Context context, String secretId, String signature, int timeout) {
        this.context = context;
        this.secretId = secretId;
        this.signature = signature;
        this.timeout = timeout;
    }

    public int uploadVideo(TVCUploadInfo info, TVCUploadListener listener) {
        if (listener != null) {
            listener.onFailed(ERR_UPLOAD_UNAVAILABLE, "video upload service unavailable");
        }
        return ERR_UPLOAD_UNAVAILABLE;
    }
}
