/*
 * Declares the HTTP endpoints that Retrofit turns into calls. Form POST, query GET and multipart
 * upload each go to a path relative to the base URL and return the ApiResponseExtend envelope with
 * a raw JSON data object. A fourth endpoint fetches a raw body from an absolute URL through @Url.
 */
package com.meituan.fd.xiaodai.adapter.mer;

import com.google.gson.JsonObject;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.PartMap;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

/**
 * Each method only builds an unstarted Call; nothing is sent until MerService enqueues it.
 */
public interface Service {
    /**
     * With encoded set to true the path is inserted unescaped, so "a/b/c" keeps its slashes and
     * resolves as nested segments under the base URL.
     */
    @FormUrlEncoded
    @POST("{path}")
    Call<ApiResponseExtend<JsonObject>> post(@Path(value = "path", encoded = true) String path, @FieldMap Map<String, String> parms);

    @GET("{path}")
    Call<ApiResponseExtend<JsonObject>> get(@Path(value = "path", encoded = true) String path, @QueryMap Map<String, String> parms);

    /**
     * Parts in the list carry their own names and filenames, while each map entry becomes a part
     * named after its key.
     */
    @Multipart
    @POST("{path}")
    Call<ApiResponseExtend<JsonObject>> upload(@Path(value = "path", encoded = true) String path, @Part List<MultipartBody.Part> partList, @PartMap Map<String, RequestBody> parms);

    /**
     * 下载指定Url的文件
     */
    @GET
    Call<ResponseBody> downloadFileWithUrl(@Url String fileUrlAbsolute, @QueryMap Map<String, String> parms);
}
