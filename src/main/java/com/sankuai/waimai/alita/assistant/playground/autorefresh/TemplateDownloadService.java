/*
 * Declares a GET request to a caller-supplied URL that asks for a zip body and adds any extra
 * headers from the map. The raw Response comes back inside an Observable, so status 304 and the
 * eTag header stay visible to AlitaTemplateResponseParser.parseResponse.
 */
package com.sankuai.waimai.alita.assistant.playground.autorefresh;

import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

import rx.Observable;

public interface TemplateDownloadService {
    @GET
    @Headers("Accept: application/zip")
    Observable<Response<ResponseBody>> downloadTemplate(@Url String url,
                                                        @HeaderMap Map<String, String> commonHeaders);
}
