/*
 * Retrofit interface that POSTs one multipart file part to extrastorage/new/{bucket}, sending
 * token, client-id and type as request headers and parsing the reply into UploadFileResponse.
 */
package com.sankuai.android.evmonitor.screen;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Path;

public interface VenusService {

    @Multipart
    @POST("extrastorage/new/{bucket}")
    Call<UploadFileResponse> upload(@Path("bucket") String bucket, @Header("token") String token, @Header("client-id") String clientId, @Header("type") String type, @Part MultipartBody.Part part);
}
