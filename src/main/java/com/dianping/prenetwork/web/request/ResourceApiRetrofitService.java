package com.dianping.prenetwork.web.request;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

/**
 * The web resource a page prefetches: a GET of the path with the headers and query parameters.
 */
public interface ResourceApiRetrofitService {
    @GET
    Call<ResponseBody> getRequest(@HeaderMap Map<String, String> headers, @Url String path, @QueryMap Map<String, Object> params);
}
