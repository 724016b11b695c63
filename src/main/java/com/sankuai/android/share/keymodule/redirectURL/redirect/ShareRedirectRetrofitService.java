/*
 * Declares a Retrofit call that posts a map body to /share and returns the reply as
 * ShareRedirectBean.
 */
package com.sankuai.android.share.keymodule.redirectURL.redirect;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.Map;

public interface ShareRedirectRetrofitService {
    @POST("/share")
    Call<ShareRedirectBean> getShareRedirectUrl(@Body Map<String, Object> body);
}
