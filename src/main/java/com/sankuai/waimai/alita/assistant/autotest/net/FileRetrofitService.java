/*
 * Declares the Retrofit calls used to move files. downloadFile fetches whatever URL each call
 * passes, with the body streamed rather than buffered whole in memory. uploadFile posts one
 * multipart part to v1/uploadOutput/, resolved against the Retrofit instance's base URL.
 */
package com.sankuai.waimai.alita.assistant.autotest.net;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Streaming;
import com.sankuai.meituan.retrofit2.http.Url;

public interface FileRetrofitService {

    /**
     * 以流方式下载文件
     *
     * @param url 下载文件的url
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * 上传文件
     *
     * @param file 要上传的文件
     */
    @Multipart
    @POST("v1/uploadOutput/")
    Call<ResponseBody> uploadFile(@Part MultipartBody.Part file);
}
