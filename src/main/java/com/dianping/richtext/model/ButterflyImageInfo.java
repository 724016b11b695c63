/*
 * Image variant of the content model, adding a local image name, a network URL and a size. The
 * type is preset to 1 before any field is read.
 */
package com.dianping.richtext.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;

public class ButterflyImageInfo extends ButterflyContentInfo {

    static {
        a.c(-7192051598936334859L);
    }

    /**
     * Gson runs this no-argument constructor, so a payload without a type key still deserializes
     * as an image.
     */
    public ButterflyImageInfo() {
        this.type = 1;
    }

    @SerializedName(value = "in", alternate = "imagename")
    public String imagename;//String 图片名称

    @SerializedName(value = "u", alternate = "url")
    public String url;//String URL

    /**
     * Boxed, so a missing width stays null rather than reading as 0.
     */
    @SerializedName(value = "w", alternate = "width")
    public Float width;//float 宽度

    @SerializedName(value = "h", alternate = "height")
    public Float height;//float 高度
}
