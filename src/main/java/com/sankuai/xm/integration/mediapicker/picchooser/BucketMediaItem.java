/*
 * Plain, serializable data record for one media bucket, holding its name, id, a media Uri, a media
 * type and a count in public mutable fields.
 */
package com.sankuai.xm.integration.mediapicker.picchooser;

import android.net.Uri;

import com.meituan.android.paladin.b;

import java.io.Serializable;

public class BucketMediaItem implements Serializable{
    public String bucketName;
    public String bucketId;
    public Uri mediaUri;
    public int mediaType;
    public int count;

    static {
        b.a("97c3d10ec6d6275381447855ae08799b");
    }
}
