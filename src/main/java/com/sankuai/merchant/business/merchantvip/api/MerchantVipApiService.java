/*
 * Retrofit-style declarations for a store's main photo: a GET that fetches the current photo info
 * for a poiId, and a form-encoded POST that submits a picture URL for a poiId. Each returns a Call
 * whose body is wrapped in ApiResponse, and no request is sent until the caller executes or
 * enqueues it.
 */
package com.sankuai.merchant.business.merchantvip.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.business.merchantvip.mainphoto.model.PoiMainPhotoInfo;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

public interface MerchantVipApiService {
    @GET("/gateway-proxy/photo/headPic")
    Call<ApiResponse<PoiMainPhotoInfo>> getPoiMainPhotoInfo(@Query("poiId") String poiId);

    /**
     * poiId is an int in this request but a String in the GET above, so callers holding one form
     * must convert it.
     */
    @POST("/api/photo/headPic/setFreeHeadPic")
    @FormUrlEncoded
    Call<ApiResponse<String>> setPoiMainPhoto(@Field("picUrl") String picUrl, @Field("poiId") int poiId);
}
