package com.sankuai.merchant.user.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.user.data.HelpCenterResponseInfo;

/**
 * 获取帮助中心链接获取api
 */
public interface HelpCenterService {

    //获取帮助中心地址链接
    @GET("/gateway/merchant/appindex/login/accessIn")
    Call<HelpCenterResponseInfo> getHelpCenterUrl(@Query("sysName") String sysName, @Query("sysVer") String sysVer);
}
