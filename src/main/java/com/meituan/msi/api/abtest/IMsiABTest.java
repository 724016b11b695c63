/*
 * Declares the MSI API for A/B lookups, registering getAB as a callback-only method and getABSync
 * as one that also returns the response; both use the same request and response types.
 */
package com.meituan.msi.api.abtest;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;

import unnamed.MsiCallback;

public interface IMsiABTest extends IMsiApi {
    /**
     * 根据key 返回AB实验数据，具体包含以下内容：
     * （1）实验值：data
     * （2）实验附加信息：extra
     */
    @MsiApiMethod(name = "getAB", request = GetABParam.class, response = GetABResponse.class, isExtendable = true)
    void msiGetAB(GetABParam param, MsiCallback callback);

    @MsiApiMethod(name = "getABSync", request = GetABParam.class, response = GetABResponse.class, isExtendable = true)
    GetABResponse msiGetABSync(GetABParam param, MsiCallback callback);

}
