package com.meituan.msi.api.bizaccount;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.bizaccount.model.BizLoginResp;

import unnamed.MsiCallback;

/**
 * 登录业务&获取业务登录信息
 */
public interface IBizLoginApi extends IMsiApi {

    /**
     * 登录业务&获取业务登录信息
     *
     * @param msiCallback 回调函数
     */
    @MsiApiMethod(name = "bizLogin", response = BizLoginResp.class, onUiThread = true, isExtendable = true)
    void bizLogin(MsiCallback msiCallback);
}
