/*
 * Upload response body; VideoUpload reads only key, and treats a null response or empty key as
 * failure.
 */
package com.sankuai.merchant.media.video.upload;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class VideoResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String key;
}
