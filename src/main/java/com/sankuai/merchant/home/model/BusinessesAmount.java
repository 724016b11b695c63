/*
 * Holds one business's name, link and figures, using TotalAmount.Data both for the single orderCnt
 * figure and for the items of the datas list. The accessors pass values through unchanged, so any
 * reference that is never set reads null.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class BusinessesAmount {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String businessName;
    /**
     * A separate field from datas; setting one leaves the other unchanged.
     */
    private TotalAmount.Data orderCnt;
    private List<TotalAmount.Data> datas;
    private String businessUrl;

    static {
        b.a("2c32c6fc19fde70299a546680dc9c668");
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public TotalAmount.Data getOrderCnt() {
        return orderCnt;
    }

    public void setOrderCnt(TotalAmount.Data orderCnt) {
        this.orderCnt = orderCnt;
    }

    public List<TotalAmount.Data> getDatas() {
        return datas;
    }

    public void setDatas(List<TotalAmount.Data> datas) {
        this.datas = datas;
    }

    public String getBusinessUrl() {
        return businessUrl;
    }

    public void setBusinessUrl(String businessUrl) {
        this.businessUrl = businessUrl;
    }
}
