/*
 * Answers A/B experiment queries for the MSI bridge by reading an experiment's expression value
 * and extra strategy beans from ABTestManager. Both msiGetAB and msiGetABSync pass the call to
 * handleGetAB. That method checks the key and platform, then either reports an error or calls
 * buildABResponse. Each unpatched path reports through the callback, via onError or onSuccess, and
 * also returns a response, which is empty on error. This lets the synchronous variant hand back
 * the same object. Each method first offers the call to PatchProxy and uses the dispatched result
 * when a patch is registered.
 */
package com.meituan.msi.api.abtest;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.abtestv2.ABTestManager;
import com.sankuai.meituan.abtestv2.mode.ABTestStrategyExtraBean;

import java.util.HashMap;
import java.util.Map;

import unnamed.ABTestConfig;
import unnamed.MsiContext;
import unnamed.AppContext;
import unnamed.MsiCallback;

public class IABTest implements IMsiABTest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3644780191979420774L);
    }

    /**
     * 返回实验key对应的实验组所有信息
     *
     * @param callback 回调
     */
    private GetABResponse buildABResponse(@NonNull String key, MsiContext callback) {
        // If PatchProxy reports a patch for this method, its dispatched result replaces the whole
        // body below.
        Object[] args = {key, callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7771834)) {
            return (GetABResponse) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7771834);
        }

        //返回实验组所有信息
        String expressionValue;
        Map<String, Object> stringStringHashMap;
        GetABResponse response = new GetABResponse();
        Context context = AppContext.getContext();
        // The value and the config are both looked up by the same key on the manager instance for
        // the application context.
        expressionValue = ABTestManager.getInstance(context).getExpressionValue(key);
        ABTestConfig config = ABTestManager.getInstance(context).getConfig(key);
        HashMap<String, Object> objectHashMap = new HashMap<>();
        // A missing config or a null extras map leaves extra as an empty map rather than null.
        if (config != null) {
            HashMap<String, ABTestStrategyExtraBean> extras = config.extras;
            if (extras != null) {
                objectHashMap.putAll(extras);
            }
        }
        stringStringHashMap = objectHashMap;

        response.extra = stringStringHashMap;
        // A key with no expression value yields an empty string, so data is never null on this
        // path.
        response.data = expressionValue != null ? expressionValue : "";
        // The caller receives the same object that onSuccess delivered.
        callback.onSuccess(response);
        return response;
    }

    public GetABResponse handleGetAB(GetABParam param, MsiContext callback) {
        Object[] args = {param, callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15769183)) {
            return (GetABResponse) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15769183);
        }
        // 如果key字段为空
        String key = param.key;
        // A null or empty key fails with status 500 and error code 29999, and the returned
        // response has null data and extra.
        if (TextUtils.isEmpty(key)) {
            callback.onError(500, "key is empty!", ApiErrorInfo.fromCode(29999));
            return new GetABResponse();
        } else if (param.platform == null) {
            // 未传递platform，按arena平台处理
            return buildABResponse(key, callback);
        } else {
            String platform = param.platform;
            // Only arena is served here; halo and haima, although listed by the parameter checker,
            // still reach the unsupported-platform error.
            if (platform.equals("arena")) {
                //如果使用的是"arena"平台，则返回该平台的实验信息
                return buildABResponse(key, callback);
            } else {
                //无效参数
                callback.onError(500, "platform not supported!", ApiErrorInfo.fromCode(29999));
                return new GetABResponse();
            }
        }
    }

    @MsiApiDefaultImpl
    @Override
    public void msiGetAB(GetABParam param, MsiCallback callback) {
        Object[] args = {param, callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10686941)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10686941);
        } else {
            // handleGetAB reports through MsiContext, so the callback is cast; the response it
            // returns is discarded because the callback already carries it.
            handleGetAB(param, (MsiContext) callback);
        }
    }

    @MsiApiDefaultImpl
    @Override
    public GetABResponse msiGetABSync(GetABParam param, MsiCallback callback) {
        Object[] args = {param, callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1802509)) {
            return (GetABResponse) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1802509);
        }
        // Returns the response that handleGetAB also passed to the callback, or an empty one on
        // error.
        return  handleGetAB(param, (MsiContext) callback);
    }
}
