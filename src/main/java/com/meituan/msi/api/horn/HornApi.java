/*
 * Exposes three bridge calls that read and register remote configuration through Horn. Both
 * getHornCache variants fetch the cached string for a type with Horn.accessCache and pass it to
 * parseContent, which fills a GetHornCacheResponse with parsed JSON or the raw text. The async
 * variant reports through MsiContext.onSuccess, while the sync variant returns the object.
 * registerHorn validates its parameters and hands the type, context and optional map to
 * HornConfigManager. Each method first asks PatchProxy.isSupport, and if it says yes,
 * PatchProxy.accessDispatch handles the call and the body is skipped.
 */
package com.meituan.msi.api.horn;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import unnamed.HornConfigManager;
import unnamed.MsiContext;
import unnamed.MsiLogger;

public class HornApi implements IMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7500881743033232543L);
    }

    private void parseContent(GetHornCacheResponse getHornCacheResponse, String hornCache) {
        Object[] objArr = {getHornCacheResponse, hornCache};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15230033)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15230033);
            return;
        }
        // Any exception thrown while parsing is caught and logged together with the raw text, and
        // content falls back to that unparsed string, so the response is still filled and the
        // caller never sees the exception.
        try {
            JsonElement jsonElement = new JsonParser().parse(hornCache);
            getHornCacheResponse.content = jsonElement;
        } catch (Exception e) {
            MsiLogger.log("json object parse failed. " + e.getMessage() + " , hornCache:" + hornCache);
            getHornCacheResponse.content = hornCache;
        }
    }

    @MsiApiMethod(name = "getHornCache", request = GetHornCacheParam.class, response = GetHornCacheResponse.class)
    public void getHornCacheAsync(GetHornCacheParam getHornCacheParam, MsiContext msiContext) {
        Object[] objArr = {getHornCacheParam, msiContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10419962)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10419962);
        } else if (TextUtils.isEmpty(getHornCacheParam.type)) {
            msiContext.fail(500, "type参数错误", ApiErrorInfo.defaultError(20001));
        } else {
            GetHornCacheResponse getHornCacheResponse = new GetHornCacheResponse();
            // The cache is read and parsed inline before onSuccess is called, so the response is
            // complete when it is delivered.
            parseContent(getHornCacheResponse, Horn.accessCache(getHornCacheParam.type));
            msiContext.onSuccess(getHornCacheResponse);
        }
    }

    @MsiApiMethod(name = "getHornCacheSync", request = GetHornCacheParam.class, response = GetHornCacheResponse.class)
    public GetHornCacheResponse getHornCacheSync(GetHornCacheParam getHornCacheParam, MsiContext msiContext) {
        Object[] objArr = {getHornCacheParam, msiContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11377921)) {
            return (GetHornCacheResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11377921);
        }
        // Builds the response the same way as getHornCacheAsync, but returns it to the caller
        // instead of reporting through the context.
        GetHornCacheResponse getHornCacheResponse = new GetHornCacheResponse();
        parseContent(getHornCacheResponse, Horn.accessCache(getHornCacheParam.type));
        return getHornCacheResponse;
    }

    @MsiApiMethod(name = "registerHorn", request = RegisterHornConfigParam.class)
    public void registerHornConfig(RegisterHornConfigParam registerHornConfigParam, MsiContext msiContext) {
        Object[] objArr = {registerHornConfigParam, msiContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14822665)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14822665);
        } else if (TextUtils.isEmpty(registerHornConfigParam.type)) {
            msiContext.fail(500, "type参数错误", ApiErrorInfo.defaultError(20001));
        } else if (registerHornConfigParam.params != null && !(registerHornConfigParam.params instanceof Map)) {
            msiContext.fail(500, "params存在，但是params参数类型错误", ApiErrorInfo.defaultError(20002));
        } else {
            // The MsiContext goes to the manager along with the type, and success is reported as
            // soon as register returns.
            HornConfigManager.getInstance().register(registerHornConfigParam.type, msiContext, (Map) registerHornConfigParam.params);
            msiContext.onSuccess(EmptyResponse.INSTANCE);
        }
    }
}
