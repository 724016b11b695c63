/*
 * Answers a bridge request for merchant details by building a response from the saved store and
 * adding a JSON string of device and session flags. Data goes from the stored store record, print
 * settings, push manager, user service and voice settings into one response. The context receives
 * exactly one success or one error callback, except when it is null and nothing can be reported.
 */
package com.sankuai.merchant.ditto;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.ditto.base.bridges.impl.merchantinfo.GetMerchantInfoResponse;
import com.sankuai.meituan.ditto.base.bridges.impl.merchantinfo.IGetMerchantInfo;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppEnvironment;
import unnamed.DialectManager;
import unnamed.LogUtils;
import unnamed.MsiContext2;
import unnamed.NotificationSettingHelper;
import unnamed.PoiStorage;
import unnamed.PrintSettings;
import unnamed.UserAccount;

public class GetMerchantInfoImpl implements IGetMerchantInfo {
    static {
        Paladin.register(454781565539593723L);
    }

    @Override
    public void getMerchantInfo(@Nullable MsiContext2 context) {
        // A null context has nowhere to send a result, so the request is only logged and dropped.
        if (context == null) {
            LogUtils.warnFormat("%s %s", "GetMerchantInfoImpl", "context null");
            return;
        }
        // Id, name and the third field start empty and stay empty when no store is saved.
        GetMerchantInfoResponse response = new GetMerchantInfoResponse("", "", "");
        PoiList.CityPoiList.Poi poi = PoiStorage.getInstance().getSavedPoi();
        if (poi != null) {
            // An id of 0 means no real store and is sent as an empty string, so 0 becomes "" while
            // 1234 becomes "1234".
            response.setPoiId(poi.getPoiId() == 0L ? "" : String.valueOf(poi.getPoiId()));
            response.setName(poi.getPoiName());
        }
        JSONObject jsonObject = new JSONObject();
        try {
            boolean canPrint = PrintSettings.canPrint(AppEnvironment.getApplication().getApplicationContext());
            jsonObject.put("printerOn", canPrint);
            jsonObject.put("sharkToken", SharkPushManager.getUnionId());
            jsonObject.put("sharkPushAlive", SharkPushManager.isEnabled());
            UserAccount userService = AppEnvironment.getUserService();
            // When there is no user service, the userId and token keys are left out of the JSON
            // entirely.
            if (userService != null) {
                jsonObject.put("userId", userService.getToken());
                jsonObject.put("token", userService.getToken());
            }
            jsonObject.put("pushToken", AppEnvironment.getAppSignature());
            jsonObject.put("isNeedUpdateVoice", DialectManager.getInstance().getUseDialect());
            jsonObject.put("voiceHasProblem", NotificationSettingHelper.INSTANCE.needsNotificationSetting());
            jsonObject.put("bizLoginToken", AppShellGlobal.getBizLoginToken());
            // The extra flags go into one serialized JSON string rather than into typed response
            // fields.
            response.setExpandProperties(jsonObject.toString());
            // Success is reported only after every key has been written, so a JSON failure never
            // produces a partial response.
            context.onSuccess(response);
            LogUtils.warnFormat("%s %s", "GetMerchantInfoImpl", "getMerchantInfo success");
        } catch (JSONException e) {
            // Any JSONException is reported with code 5000 and the exception message, and no
            // response is sent.
            context.onError(5000, e.getMessage());
            LogUtils.debug(e.getMessage());
        }
    }
}
