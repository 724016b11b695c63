/*
 * Holds the reply to a frame processing request: a shared CommonResp block plus the process id
 * carried as a string.
 */
package com.sankuai.merchant.platform.fast.media.video.uploadv2;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class FrameProcessResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CommonResp commonResp;
    public String processIdStr;

    static {
        com.meituan.android.paladin.a.c(1922318457177361953L);
    }
}
