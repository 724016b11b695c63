package com.meituan.crashreporter.net;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

/** The crash report upload: the report body posted to the full address given. */
public interface CrashRetrofitService {

    @POST
    Call<Object> postCrashData(@Url String url, @Body RequestBody body);
}
