/*
 * Holds head-video display data: whether the video and its play count are shown, the play count,
 * the official video count, the current head picture count, a selection link, an upload limit and
 * an OfficialVideo object. The public fields are read through plain getters, and @Keep keeps them
 * from being stripped.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;

// 头图视频信息
@Keep
public class HeadVideo {
    static {
        a.c(-5979877888155690486L);
    }

    // showHeadVideo 是否展示头图视频
    public boolean showHeadVideo;

    // headVideoPlayCount 播放量
    public long headVideoPlayCount;

    // showHeadVideoPlayCnt 是否展示播放量
    public boolean showHeadVideoPlayCnt;

    // officialVideoCount 官方视频个数
    public int officialVideoCount;

    // currentHeadPicCount 当前头图图片数
    public int currentHeadPicCount;

    // headVideoSelectUrl 头图选取链接
    public String headVideoSelectUrl;

    // limitCount 商家上传限制最大个数
    public int limitCount;

    // officialVideo 官方视频
    public OfficialVideo officialVideo;

    public int getCurrentHeadPicCount() {
        return currentHeadPicCount;
    }

    /**
     * The play count is a long while the other counts are int, so copying it into an int can lose
     * large values.
     */
    public long getHeadVideoPlayCount() {
        return headVideoPlayCount;
    }

    public String getHeadVideoSelectUrl() {
        return headVideoSelectUrl;
    }

    public int getLimitCount() {
        return limitCount;
    }

    /**
     * Returns null when no OfficialVideo has been assigned, because the field has no default
     * object.
     */
    public OfficialVideo getOfficialVideo() {
        return officialVideo;
    }

    public int getOfficialVideoCount() {
        return officialVideoCount;
    }

    public boolean isShowHeadVideo() {
        return showHeadVideo;
    }

    public boolean isShowHeadVideoPlayCnt() {
        return showHeadVideoPlayCnt;
    }
}
