/*
 * Holds the key returned by the video upload request, which VideoUpload then uses to poll the
 * review state.
 */
package com.sankuai.merchant.platform.fast.media.video.upload;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class VideoResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5361281110789353843L);
    }

    public String key;
}
