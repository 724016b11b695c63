/*
 * Holds the bucket, key, upload id and content length returned when a multipart upload starts.
 */
package com.meituan.android.mss.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;

@Keep

public class InitiateMultipartUploadResult {
    static {
        Paladin.record(-2292208476536732035L);
    }
    public String bucket;
    public String key;
    public String uploadId;
    public long contentLength;
}
