/*
 * Plain record of one video upload's outcome: a status, the error message and code, the upload's
 * duration and its size.
 */
package com.sankuai.merchant.platform.fast.media.video.datacollect;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class VideoUploadInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8562558723371163739L);
    }

    /**
     * uploadStatus holds one of these three values.
     */
    public static final int SUCCESS = 0;
    public static final int CANCEl = 1;
    public static final int FAIL = 2;

    public int uploadStatus;//0 success, 1 cancel, 2 fail
    public String errorMessage;
    public int errorCode;
    public int uploadDuration;
    public int uploadSize;
}
