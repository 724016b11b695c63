package com.sankuai.merchant.business.merchantvip.dishmanagement.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The base fields of a dish as the base-info block reads them from its forms.
 */
@Keep
public class DishBaseInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private String imgUrl;
    private float price;
    private int sequence;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
