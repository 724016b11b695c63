/*
 * Holds the location, bucket, key and ETag returned once a multipart upload is completed.
 */
package com.meituan.android.mss.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;

@Keep

public class CompleteMultipartUploadResult {
    static {
        Paladin.record(3869707272619727805L);
    }
    public String Location;
    public String Bucket;
    public String Key;
    public String ETag;
}
