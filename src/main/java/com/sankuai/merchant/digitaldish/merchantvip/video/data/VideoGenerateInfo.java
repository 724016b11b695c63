/*
 * Holds the video-generation link, the counts of passing and of minimum required pictures, and a
 * flag for showing a blocking tip. Each is exposed through a getter.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;

// 视频生成信息
@Keep
public class VideoGenerateInfo {
    static {
        a.c(-4118548520071436952L);
    }

    // videoGenUrl	视频生成链接
    public String videoGenUrl;

    // passPicCount	合格图片数
    public int passPicCount;

    // minPicCount	最小需要图片数
    public int minPicCount;

    // displayBlockedTips 是否展示阻断提醒
    public boolean displayBlockedTips;

    public int getMinPicCount() {
        return minPicCount;
    }

    public int getPassPicCount() {
        return passPicCount;
    }

    public String getVideoGenUrl() {
        return videoGenUrl;
    }

    /**
     * Uses the is-prefix like the other boolean getters. The flag stays false when it is never
     * set.
     */
    public boolean isDisplayBlockedTips() {
        return displayBlockedTips;
    }
}
