/*
 * Declares three Retrofit GET calls whose query strings come entirely from the passed maps; two
 * parse a BaseResponse wrapper, and the third returns a raw ResponseBody.
 */
package com.meituan.pin.loader.impl.biz;

import com.meituan.pin.loader.impl.bean.BaseResponse;
import com.meituan.pin.loader.impl.bean.SafeExtInfo;
import com.meituan.pin.loader.impl.bean.SafeSoLoaderResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Streaming;

import java.util.Map;

public interface SoLoadRetrofitService {

    @GET("takeout/order")
    Call<BaseResponse<SafeSoLoaderResponse>> safelySoLoader(@QueryMap Map<String, String> uaid);

    @GET("takeout/feedback")
    Call<BaseResponse<SafeExtInfo>> safelyGetExtInfo(@QueryMap Map<String, String> params);

    @GET("takeout/feed")
    @Streaming
    Call<ResponseBody> safelyDownloadFile(@QueryMap Map<String, String> params);
}
