package com.meituan.msi.api.bizaccount;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.bizaccount.model.BizCheckSessionResp;

import unnamed.MsiCallback;

/**
 * 检查业务登录信息是否过期
 */
public interface IBizCheckSessionApi extends IMsiApi {

    /**
     * 检查业务登录信息是否过期
     *
     * @param msiCallback 回调函数
     */
    @MsiApiMethod(name = "bizCheckSession", response = BizCheckSessionResp.class, isExtendable = true)
    void bizCheckSession(MsiCallback msiCallback);
}
