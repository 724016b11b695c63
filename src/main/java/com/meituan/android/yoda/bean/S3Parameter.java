package com.meituan.android.yoda.bean;

import android.support.annotation.Keep;

/**
 * Where and how a face check uploads its images: the upload url and folder, and the access id,
 * policy and signature of the upload form. Read from the page data (decrypted JSON).
 */
@Keep
public class S3Parameter {
    public String url;
    public String dir;
    public String accessid;
    public String policy;
    public String signature;
}
