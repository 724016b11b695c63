/*
 * Declares two calls to a URL supplied at call time, each with an untyped Object response. One is
 * a GET to that URL, and the other is a form-encoded POST that sends its payload as a single
 * "data" field.
 */
package com.sankuai.merchant.platform.base.mrn;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

public interface MerchantMRNRetrofitService {
    @GET
    Call<Object> requestByGet(@Url String url);

    @FormUrlEncoded
    @POST
    Call<Object> requestByPost(@Url String url, @Field("data") String data);
}
