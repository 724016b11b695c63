/*
 * Retrofit contract for the multipart Venus upload that MssUploader uses: the caller supplies the
 * full URL, one file part and the headers.
 */
package com.meituan.android.mss.net;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.s;

import java.util.Map;

public interface IVenusService {
    @Multipart
    @POST
    Call<ResponseBody> uploadVenus(@Url String url, @Part s.b file, @HeaderMap Map<String, String> headers);
}
