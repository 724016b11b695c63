/*
 * Retrofit interface for the debug SSO login call, returning an RxJava Observable of the wrapped
 * token response.
 */
package com.meituan.epassport.debug.network;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.Map;

import rx.Observable;

public interface IDebugApi {
    /**
     * Form-encoded POST to gw/sso/login. Every field comes from the map. encoded = true makes
     * Retrofit send the keys and values as given, without URL-encoding them again.
     */
    @FormUrlEncoded
    @POST("gw/sso/login")
    Observable<EPassportApiResponse<TokenBaseModel>> ssoLogin(@FieldMap(encoded = true) Map<String, Object> uuid);

}
