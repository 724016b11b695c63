/*
 * Image result that Gson serializes, carrying a path, size, upload URL, local identifier and
 * selection time. ImageData.toOutputImageData fills every one of these fields except selectTime.
 */
package com.sankuai.waimai.ugc.creator.entity;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class OutputImageData extends OutputData {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6476414118328382020L);
    }
    @SerializedName("imagePath")
    public String imagePath;

    /**
     * ImageData.toOutputImageData still copies a value into this field despite the deprecation.
     */
    @Deprecated
    @SerializedName("imageId")
    public String imageId;

    @SerializedName("size")
    public long size;

    @SerializedName("uploadUrl")
    public String uploadUrl;

    // 图片的唯一标识符
    @SerializedName("localIdentifier")
    public String localIdentifier;

    // 选中时间数字
    @SerializedName("selectTime")
    public long selectTime;
}
