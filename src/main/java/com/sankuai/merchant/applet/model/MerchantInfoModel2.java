/*
 * Same shape as MerchantInfoModel, except that the current store is a PoiInfoModel2, whose id is a
 * String, so ids that are not valid ints pass through unchanged.
 */
package com.sankuai.merchant.applet.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class MerchantInfoModel2 {
    //商家名称
    private String bizName;
    //登录用户id
    private String bizacctId;
    //当前门店
    private PoiInfoModel2 currentPoi;
    //门店信息列表
    private List branchArray;

    public String getBizName() {
        return bizName;
    }

    public String getBizacctId() {
        return bizacctId;
    }

    /**
     * As in MerchantInfoModel, branchArray is a raw List whose elements the caller must cast.
     */
    public List getBranchArray() {
        return branchArray;
    }

    public PoiInfoModel2 getCurrentPoi() {
        return currentPoi;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setBizacctId(String bizacctId) {
        this.bizacctId = bizacctId;
    }

    public void setBranchArray(List branchArray) {
        this.branchArray = branchArray;
    }

    public void setCurrentPoi(PoiInfoModel2 currentPoi) {
        this.currentPoi = currentPoi;
    }
}
