/*
 * Holds the merchant's name and account id, the current store as a PoiInfoModel with an int id,
 * and a list of stores.
 */
package com.sankuai.merchant.applet.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class MerchantInfoModel {
    //商家名称
    private String bizName;
    //登录用户id
    private String bizacctId;
    //当前门店
    private PoiInfoModel currentPoi;
    //门店信息列表
    private List branchArray;

    public String getBizName() {
        return bizName;
    }

    public String getBizacctId() {
        return bizacctId;
    }

    /**
     * branchArray is a raw List, so its element type is not fixed here; callers must cast each
     * element, and a wrong cast fails only at runtime with ClassCastException.
     */
    public List getBranchArray() {
        return branchArray;
    }

    public PoiInfoModel getCurrentPoi() {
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

    public void setCurrentPoi(PoiInfoModel currentPoi) {
        this.currentPoi = currentPoi;
    }
}
