/*
 * Has the same fields as MerchantInfoModel, except that the current store is a PoiInfoModel2 from
 * another package. The class only stores and returns these values.
 */
package com.sankuai.merchant.applet.sdk.model;

import com.sankuai.merchant.applet.model.PoiInfoModel2;
import android.support.annotation.Keep;

import java.util.List;

@Keep
public class MerchantInfoModel2 {
    // 当前门店
    private PoiInfoModel2 currentPoi;
    // 商户名称
    private String bizName;
    // 商户ID
    private String bizacctId;
    // 门店数组
    private List branchArray;

    public PoiInfoModel2 getCurrentPoi() {
        return currentPoi;
    }

    /**
     * Stores the reference as given, with no null check.
     */
    public void setCurrentPoi(PoiInfoModel2 currentPoi) {
        this.currentPoi = currentPoi;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public String getBizacctId() {
        return bizacctId;
    }

    public void setBizacctId(String bizacctId) {
        this.bizacctId = bizacctId;
    }

    /**
     * A raw List, so elements come back as Object and need a cast, and nothing ties them to
     * PoiInfoModel2.
     */
    public List getBranchArray() {
        return branchArray;
    }

    public void setBranchArray(List branchArray) {
        this.branchArray = branchArray;
    }


}
