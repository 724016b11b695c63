/*
 * Mutable holder for one media item's Uri, bucket, id, size, type code and video details, with
 * public fields and no methods.
 */
package com.sankuai.xm.integration.mediapicker.picchooser;

import android.net.Uri;

public class MediaGridItem {
    /**
     * Candidate values for mediaType; nothing here checks that mediaType holds one of them.
     */
    public static final int IMAGE_TYPE = 0;
    public static final int VIDEO_TYPE = 1;
    public static final int MEDIA_TYPE = 2;
    public Uri mediaUri;
    public String bucketId;
    public String bucketName;
    public long mediaId;
    public long fileSize;
    public int mediaType;
    public long videoLength;
    public String videoPath;
    public long videoSize;
    public long lastModefiedTime;
}
