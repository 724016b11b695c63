/*
 * Retrofit-style service with one POST call that sends offline-bundle request parameters as a JSON
 * body and returns a server response list. The full endpoint is passed at call time through @Url,
 * so the POST annotation carries no path.
 */
package com.dianping.titans.offline;

import com.dianping.titans.offline.entity.OfflineServerEntity;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

import org.json.JSONObject;

public interface OfflineRequestAPI {
    @POST
    Call<OfflineServerEntity.ServerResponseList> getOfflineBundles(@Url String url, @Body JSONObject offlineBundlesRequestParams);
}
