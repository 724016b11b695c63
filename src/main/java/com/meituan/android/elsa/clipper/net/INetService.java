package com.meituan.android.elsa.clipper.net;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Streaming;
import com.sankuai.meituan.retrofit2.http.Url;

/**
 * Elsa's downloads: a file fetched from its full URL, streamed.
 */
public interface INetService {
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
