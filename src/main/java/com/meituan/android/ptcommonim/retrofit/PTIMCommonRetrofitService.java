/*
 * Retrofit interface for three gateway calls: voice reminder setting info by GET with query
 * parameters, and a gray query and an account parse by POST with a map serialized as the body.
 * Each returns an unstarted Call whose payload is wrapped in BaseDataEntity, so nothing is sent
 * until the caller enqueues or executes it.
 */
package com.meituan.android.ptcommonim.retrofit;

import com.google.gson.JsonObject;
import com.meituan.android.ptcommonim.bean.BaseDataEntity;
import com.meituan.android.ptcommonim.bean.IMVoiceSettingInfo;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

public interface PTIMCommonRetrofitService {

    /**
     * 获取语音设置信息
     */
    @GET("/gw/api/implatform/queryMsgRemindConfigPresentationInfos")
    Call<BaseDataEntity<IMVoiceSettingInfo>> getVoiceSettingInfo(@QueryMap Map<String, Object> params);

    /**
     * 灰度
     */
    @POST("/b/implatform/newworkbench/grayquery")
    Call<BaseDataEntity<JsonObject>> grayQuery(@Body Map<String, Object> params);

    @POST("/implatform/b/chat/dzAccountParse2Dx")
    Call<BaseDataEntity<JsonObject>> dzAccountParse2Dx(@Body Map<String, Object> params);
}
