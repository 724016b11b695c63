/*
 * Retrofit service for uploading images with a token. getVenusToken fetches the token from a URL
 * that the caller passes in whole. uploadImage then posts the multipart file to the extrastorage
 * path for a bucket, with the time and the Authorization token sent as headers.
 */
package com.sankuai.merchant.h5.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.merchant.h5.model.VenusToken;
import com.sankuai.merchant.h5.model.VenusUploadResult;
import com.sankuai.merchant.platform.net.ApiResponse;

public interface UploadService {

    @GET
    Call<ApiResponse<VenusToken>> getVenusToken(@Url String path);

    /**
     * The bucket fills the {bucket} path segment, and the file is sent as a single multipart part.
     */
    @Multipart
    @POST("extrastorage/{bucket}")
    Call<ApiResponse<VenusUploadResult>> uploadImage(
            @Path("bucket") String bucket,
            @Header("time") String time,
            @Header("Authorization") String token,
            @Part MultipartBody.Part file
    );
}
