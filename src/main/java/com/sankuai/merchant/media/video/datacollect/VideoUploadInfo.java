/*
 * Plain public-field holder for a video upload's error code and message, duration, size and
 * status, with int constants 0, 1 and 2.
 */
package com.sankuai.merchant.media.video.datacollect;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class VideoUploadInfo {
    public static final int SUCCESS = 0;
    public static final int CANCEl = 1;
    public static final int FAIL = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    public int errorCode;
    public String errorMessage;
    public int uploadDuration;
    public int uploadSize;
    public int uploadStatus;
}
