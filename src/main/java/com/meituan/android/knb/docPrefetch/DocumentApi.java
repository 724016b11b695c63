package com.meituan.android.knb.docPrefetch;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

/**
 * The early GET of a page's main document (DocumentPrefetcher).
 */
public interface DocumentApi {
    @GET
    Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers);
}
