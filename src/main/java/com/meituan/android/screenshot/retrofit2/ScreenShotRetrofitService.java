/*
 * Declares a Retrofit endpoint that posts one multipart image part to the relative path upload;
 * the request runs only once the returned Call is executed.
 */
package com.meituan.android.screenshot.retrofit2;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;

public interface ScreenShotRetrofitService {
    @POST("upload")
    @Multipart
    Call<ResponseBody> uploadImage(@Part MultipartBody.Part image);
}
