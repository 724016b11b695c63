/*
 * Handles the MSI call ffpAddCustomDetails. addCustomDetails checks the remote switch, the inputs,
 * the timestamp range, and that customDetails is a non-empty map. It then calls addStep for BIZ,
 * CONTAINER and FFP in that order with one shared page id. Each addStep takes its layer's nested
 * map from customDetails and weaves it as a PageStepEvent. The caller gets onSuccess after the
 * three calls, or onError with ERROR_CODE.
 */
package com.meituan.android.common.weaver.impl.msi;

import android.text.TextUtils;

import com.meituan.android.common.weaver.impl.PageStepEvent;
import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.diagnose.PageStepLayer;
import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;
import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import unnamed.MsiContext;

public class FFPAddCustomDetailsAPI implements IMsiApi {
    public static final int ERROR_CODE = 29999;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6161717313102733357L);
    }

    /**
     * Weaves one PageStepEvent for one layer, or does nothing when stepLevel is not
     * ONLINE_METRICS, the layer has no map under its key, or that map is empty; none of these
     * cases is reported to the caller as an error.
     */
    private void addStep(PageStepLayer stepLayer, FFPAddCustomDetailsParam param,
                         Map<String, Object> stepMapFromWvParam, String pageId) {
        Object[] objArr = {stepLayer, param, stepMapFromWvParam, pageId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch redirect reports support for this method, the call goes to it and the body
        // below is skipped; the same guard opens every method in these files.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8556339)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8556339);
            return;
        }

        if (!"ONLINE_METRICS".equals(param.stepLevel)) {
            return; // 目前只支持大盘阶段添加自定义属性
        }

        Object originStepMapObj = null;
        // Each layer reads its own key of customDetails, so a payload may carry any subset of
        // ffp_biz_step, ffp_container_step and ffp_sdk_step.
        switch (stepLayer) {
            case BIZ:
                originStepMapObj = stepMapFromWvParam.get("ffp_biz_step");
                break;
            case CONTAINER:
                originStepMapObj = stepMapFromWvParam.get("ffp_container_step");
                break;
            case FFP:
                originStepMapObj = stepMapFromWvParam.get("ffp_sdk_step");
                break;
            default:
                break;
        }
        if (!(originStepMapObj instanceof Map)) { // 可能为null
            return;
        }
        Map<String, Object> originStepMap = (Map<String, Object>) originStepMapObj;
        if (originStepMap.isEmpty()) { // 可能大盘阶段就是一个空集合
            return;
        }

        String pagePath = param.pagePath;
        if (! TextUtils.isEmpty(pagePath)) {
            int index = pagePath.indexOf("//");
            if (index != -1 && index + 1 < pagePath.length()) {
                pagePath = pagePath.substring(index + 1);
            }
        }
        Weaver.getWeaver().weave(PageStepEvent.create(stepLayer, pagePath, pageId, param.timestamp, originStepMap));
    }

    /**
     * API接口定义
     *
     * @param param  入参
     * @param msiContext Context
     */
    @MsiApiMethod(name = "ffpAddCustomDetails", request = FFPAddCustomDetailsParam.class, onSerializedThread = true)
    public void addCustomDetails(FFPAddCustomDetailsParam param, MsiContext msiContext) {
        Object[] objArr = {param, msiContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12195100)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12195100);
            return;
        }

        try {
            Logger.getLogger().d("ffpAddCustomDetails:", param, ", context:", msiContext);

            // With the switch off the call returns without onSuccess or onError, as it also does
            // for a null param or context below.
            if ( ! RemoteConfig.sConfig.featureAddCustomDetails() ) {
                return; // 开关退出，容错策略：忽略调用
            }

            if (param == null || msiContext == null) {
                return;
            }

            long nowTimeMs = FFPUtil.currentTimeMillis();
            long paramTimeMs = param.timestamp;
            // Accepts only 0 up to the current time inclusive, e.g. with now at 1000, a timestamp
            // of 1000 passes and 1001 is rejected.
            if (paramTimeMs < 0 || paramTimeMs > nowTimeMs) {
                msiContext.onError(ERROR_CODE,
                        String.format("timestamp is invalid, timestamp: %d, currentTimeMillis: %d", paramTimeMs, nowTimeMs));
                return;
            }

            Object stepMapFromWvParamObj = param.customDetails;
            if ( ! (stepMapFromWvParamObj instanceof Map) ) {
                msiContext.onError(ERROR_CODE, "customDetails is not map");
                return;
            }
            Map<String, Object> stepMapFromWvParam = (Map<String, Object>) stepMapFromWvParamObj;
            if ( stepMapFromWvParam.isEmpty() ) {
                msiContext.onError(ERROR_CODE, "customDetails is empty");
                return;
            }

            String pageId = FFPUtil.idOfObj(msiContext.getPage());
            addStep(PageStepLayer.BIZ, param, stepMapFromWvParam, pageId);
            addStep(PageStepLayer.CONTAINER, param, stepMapFromWvParam, pageId);
            addStep(PageStepLayer.FFP, param, stepMapFromWvParam, pageId);

            // 目前没有返回值
            msiContext.onSuccess(EmptyResponse.INSTANCE);
        } catch (Throwable ignored) {
            // Any throwable from the steps above, including from weaving, becomes one generic
            // error for the caller.
            Logger.getLogger().d("!!!", "catch FFPAddCustomDetailsAPI.addCustomDetails");
            msiContext.onError(ERROR_CODE, "FFPAddCustomDetailsAPI.addCustomDetails");
        }
    }

}
