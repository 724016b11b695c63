/*
 * Describes the Retrofit calls for image storage. One call fetches a VenusToken from a URL the
 * caller supplies. The other posts one multipart part to an extrastorage bucket path with time and
 * Authorization headers. Both return unexecuted Calls whose bodies are wrapped in ApiResponse, and
 * the caller runs them.
 */
package com.sankuai.merchant.h5.api.service;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.s;
import com.sankuai.merchant.h5.model.VenusToken;
import com.sankuai.merchant.h5.model.VenusUploadResult;
import com.sankuai.merchant.platform.net.ApiResponse;

public interface UploadService {

    /**
     * 获取上传token
     */
    @GET
    Call<ApiResponse<VenusToken>> getVenusToken(@Url String url);

    /**
     * 上传图片
     *
     * @param bucket        bucket
     * @param timestamp     time 请求头
     * @param authorization Authorization 请求头
     * @param part          上传文件
     */
    @Multipart
    @POST("extrastorage/{bucket}")
    Call<ApiResponse<VenusUploadResult>> uploadImage(@Path("bucket") String bucket,
                                                     @Header("time") String timestamp,
                                                     @Header("Authorization") String authorization,
                                                     @Part s.b part);
}
