/*
 * Carries an authorization string for video upload together with the shared CommonResp, as public
 * fields with no accessors.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;

/**
 * 上传视频凭证
 */
@Keep
public class UploadVideoAuthorization {
    static {
        a.c(-7763426674990997805L);
    }
    public String authorization;
    public CommonResp commonResp;
}
