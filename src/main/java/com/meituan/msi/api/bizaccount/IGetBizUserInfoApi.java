/*
 * Declares the getBizUserInfo bridge API in an asynchronous and a synchronous form, both producing
 * BizUserInfoResp and both marked extendable.
 */
package com.meituan.msi.api.bizaccount;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.bizaccount.model.BizUserInfoResp;

import unnamed.MsiCallback;

/**
 * 获取用户信息
 */
public interface IGetBizUserInfoApi extends IMsiApi {

    /**
     * 获取用户信息
     *
     * @param msiCallback 回调函数
     */
    @MsiApiMethod(name = "getBizUserInfo", response = BizUserInfoResp.class, isExtendable = true)
    void getBizUserInfo(MsiCallback msiCallback);

    /**
     * The synchronous form returns the response directly, yet still takes a callback like the
     * asynchronous form.
     */
    @MsiApiMethod(name = "getBizUserInfoSync", response = BizUserInfoResp.class, isExtendable = true)
    BizUserInfoResp getBizUserInfoSync(MsiCallback msiCallback);
}
