package com.meituan.msi.api.bizaccount;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;

import unnamed.MsiCallback;

/**
 * 退出业务登录
 */
public interface IBizLogoutApi extends IMsiApi {

    /**
     * 退出业务登录
     * @param msiCallback 回调函数
     */
    @MsiApiMethod(name = "bizLogout", isExtendable = true)
    void bizLogout(MsiCallback msiCallback);
}
