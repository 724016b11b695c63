/*
 * Ugc output image result with live-photo extras. ImageData.toUgcOutputImageData sets isLivePhoto,
 * and for live photos it reuses videoCoverPath to hold the image's own local path.
 */
package com.sankuai.waimai.ugc.creator.entity;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class UgcOutputImageData extends UgcOutputData {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-2774851586451613780L);
    }
    //视频首帧截图路径
    @SerializedName("videoCoverPath")
    public String videoCoverPath;

    //区分动态图
    @SerializedName("isLivePhoto")
    public boolean isLivePhoto;

    //动态图视频信息
    @SerializedName("livePhotoData")
    public LivePhotoData livePhotoData;
}
