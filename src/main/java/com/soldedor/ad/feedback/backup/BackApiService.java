package com.soldedor.ad.feedback.backup;

import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

import rx.Observable;

/**
 * Backup log upload: posts to the given path, relative to the client's base URL, with the
 * caller's headers.
 */
public interface BackApiService {

    @POST
    Observable<ResponseBody> uploadLog(@Url String path, @HeaderMap Map<String, String> header);
}
