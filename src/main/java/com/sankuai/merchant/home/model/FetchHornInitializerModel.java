/*
 * Condition holder for fetching the Horn initializer, carrying one flag that says whether account
 * status must also be fetched.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

/**
 * 拉取Horn初始化器运行条件
 */
@Keep
public class FetchHornInitializerModel {

    //需要拉取账号状态
    public boolean isFetchAccountStatus;


    public FetchHornInitializerModel(boolean fetchAccountStatus) {
        isFetchAccountStatus = fetchAccountStatus;
    }

    public boolean isFetchAccountStatus() {
        return isFetchAccountStatus;
    }

    public void setFetchAccountStatus(boolean fetchAccountStatus) {
        isFetchAccountStatus = fetchAccountStatus;
    }
}
