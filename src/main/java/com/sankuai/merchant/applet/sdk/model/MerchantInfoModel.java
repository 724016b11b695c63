/*
 * Bundles a merchant's current store, name, account id and store list, and only stores and returns
 * these values.
 */
package com.sankuai.merchant.applet.sdk.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class MerchantInfoModel {
    // 当前门店
    private PoiInfoModel currentPoi;
    // 商户名称
    private String bizName;
    // 商户ID
    private String bizacctId;
    // 门店数组
    private List branchArray;

    public PoiInfoModel getCurrentPoi() {
        return currentPoi;
    }

    public void setCurrentPoi(PoiInfoModel currentPoi) {
        this.currentPoi = currentPoi;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    /**
     * The account id is kept as a String, while PoiInfoModel keeps its store id as an int.
     */
    public String getBizacctId() {
        return bizacctId;
    }

    public void setBizacctId(String bizacctId) {
        this.bizacctId = bizacctId;
    }

    /**
     * branchArray is a raw List, so its element type is not checked at compile time and callers
     * must cast what they read.
     */
    public List getBranchArray() {
        return branchArray;
    }

    public void setBranchArray(List branchArray) {
        this.branchArray = branchArray;
    }


}
