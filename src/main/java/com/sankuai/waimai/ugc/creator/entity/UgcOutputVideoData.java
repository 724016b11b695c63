/*
 * Video result for the Ugc output. It adds a duration and the path and id of a cover image to the
 * fields inherited from UgcOutputData, and Gson maps each to the JSON key of the same name.
 */
package com.sankuai.waimai.ugc.creator.entity;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class UgcOutputVideoData extends UgcOutputData {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7116592601993610055L);
    }
    //视频时长
    @SerializedName("duration")
    public long duration;

    //视频首帧截图路径
    @SerializedName("videoCoverPath")
    public String videoCoverPath;

    //视频首帧截图id
    @SerializedName("videoCoverId")
    public String videoCoverId;
}
