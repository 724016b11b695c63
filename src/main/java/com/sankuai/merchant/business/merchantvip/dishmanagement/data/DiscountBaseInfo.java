package com.sankuai.merchant.business.merchantvip.dishmanagement.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * The base fields of a discount dish as its base-info block reads them from its forms; dates in seconds.
 */
@Keep
public class DiscountBaseInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private String imgUrl;
    private float price;
    private float discountPrice;
    private int sequence;
    private long discountStartDate;
    private long discountEndDate;
    private List<Integer> discountWeekdays;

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

    public float getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(float discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public long getDiscountStartDate() {
        return discountStartDate;
    }

    public void setDiscountStartDate(long discountStartDate) {
        this.discountStartDate = discountStartDate;
    }

    public long getDiscountEndDate() {
        return discountEndDate;
    }

    public void setDiscountEndDate(long discountEndDate) {
        this.discountEndDate = discountEndDate;
    }

    public List<Integer> getDiscountWeekdays() {
        return discountWeekdays;
    }

    public void setDiscountWeekdays(List<Integer> discountWeekdays) {
        this.discountWeekdays = discountWeekdays;
    }
}
