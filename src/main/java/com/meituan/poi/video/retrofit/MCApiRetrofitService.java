package com.meituan.poi.video.retrofit;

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
     * get请求
     * @param headers header路径
     * @param url base路径
     * @param commonParams 通用参数
     * @return Call<JsonElement>
     */
    @GET
    Call<JsonElement> getRequest(@HeaderMap Map<String, String> headers,
                                 @Url String url,
                                 @QueryMap Map<String, Object> commonParams);

    /**
     * post请求
     *
     * @param headers      header路径
     * @param url          base路径
     * @param commonParams 通用参数
     * @param formParams   表单参数
     * @return Call<JsonElement>
     */
    @FormUrlEncoded
    @POST
    Call<JsonElement> postFormRequest(@HeaderMap Map<String, String> headers,
                                      @Url String url,
                                      @QueryMap Map<String, Object> commonParams,
                                      @FieldMap Map<String, Object> formParams);

    /**
     * post请求
     *
     * @param headers      header路径
     * @param url          base路径
     * @param commonParams 通用参数
     * @param jsonParams   json参数
     * @return Call<JsonElement>
     */
    @POST
    Call<JsonElement> postJsonRequest(@HeaderMap Map<String, String> headers,
                                      @Url String url,
                                      @QueryMap Map<String, Object> commonParams,
                                      @Body Map<String, Object> jsonParams);

    /**
     * 上传文件的请求
     *
     * @param headers      header路径
     * @param url          base路径
     * @param commonParams 通用参数
     * @param body         part列表
     * @return Call<JsonElement>
     */
    @Multipart
    @POST
    Call<JsonElement> postMultiPartRequest(@HeaderMap Map<String, String> headers,
                                           @Url String url,
                                           @QueryMap Map<String, Object> commonParams,
                                           @Part List<s.b> body);
}
