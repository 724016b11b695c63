/*
 * Declares the four request shapes as Retrofit annotations; each takes a header map, a per-call
 * URL and a query map, and returns a call that yields a JsonElement. MCApiRetrofit both implements
 * this interface and has Retrofit generate it, forwarding each method to the generated proxy.
 */
package com.meituan.doraemon.api.net.retrofit;

import com.google.gson.JsonElement;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.s;

import java.util.List;
import java.util.Map;

public interface MCApiRetrofitService {
    /**
     * Plain GET: every params entry is sent as a query parameter on url.
     */
    @GET
    Call<JsonElement> getRequest(@HeaderMap Map<String, String> headers, @Url String url,
                                 @QueryMap Map<String, Object> params);

    /**
     * Form POST: fields become the url-encoded body, params stay in the query string.
     */
    @FormUrlEncoded
    @POST
    Call<JsonElement> postFormRequest(@HeaderMap Map<String, String> headers, @Url String url,
                                      @QueryMap Map<String, Object> params, @FieldMap Map<String, Object> fields);

    /**
     * JSON POST: the fields map is written as the body by the converter registered on the Retrofit
     * instance.
     */
    @POST
    Call<JsonElement> postJsonRequest(@HeaderMap Map<String, String> headers, @Url String url,
                                      @QueryMap Map<String, Object> params, @Body Map<String, Object> fields);

    /**
     * Multipart POST: each element of parts is sent as one body part.
     */
    @Multipart
    @POST
    Call<JsonElement> postMultiPartRequest(@HeaderMap Map<String, String> headers, @Url String url,
                                           @QueryMap Map<String, Object> params, @Part List<s.b> parts);
}
