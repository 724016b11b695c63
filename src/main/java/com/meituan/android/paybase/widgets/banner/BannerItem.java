/*
 * Holds one banner entry as Gson fills it from JSON: an image address, a jump link, a source
 * marker and a trace id. It implements BannerImage so that the pager adapter can read its image
 * address.
 */
package com.meituan.android.paybase.widgets.banner;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@JsonBean
public class BannerItem implements Serializable, BannerView.BannerImage {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * With a fixed value, Java serialization of saved instances stays compatible as long as the
     * fields keep their shape.
     */
    public static final long serialVersionUID = -4692720760964018595L;

    static {
        com.meituan.android.paladin.a.c(442008824254513627L);
    }

    public String imgUrl; // 图片地址
    public String link; // 跳转链接
    /**
     * Gson reads this field from the JSON key "fromABTest", not from "from".
     */
    @SerializedName("fromABTest")
    public String from;
    public String traceId;

    public String getFrom() {
        return from;
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
