/*
 * Declares one form-encoded POST that sends caller-supplied headers and fields to a
 * caller-supplied URL and returns a call yielding an AuthResponse.
 */
package com.meituan.android.mss.msi.upload.auth;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

public interface IAuthService {

    /**
     * Each fieldMap entry becomes one url-encoded form field in the request body.
     */
    @POST
    @FormUrlEncoded
    Call<AuthResponse> postAuth(@Url String url,
                                @HeaderMap Map<String, String> headerMap,
                                @FieldMap Map<String, String> fieldMap
    );

}
