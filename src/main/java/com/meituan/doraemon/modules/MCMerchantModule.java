/*
 * Exposes one callable method, getMerchantInfo, to the module framework. invoke matches the
 * requested name, and getMerchantInfo asks the context for the shop-info permissions. Only after
 * they are granted does getMerchantInfoInternal query MCMerchantManager. The answer goes back
 * through the same IModuleResultCallback the caller passed to invoke: either a map with poiId and
 * name, or a fail call carrying the denial or lookup error. No state is kept between calls,
 * because each request's callback is captured by the anonymous listeners it passes through.
 */
package com.meituan.doraemon.modules;

import android.support.annotation.NonNull;

import com.meituan.doraemon.base.ErrorCodeMsg;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.merchant.IGetMerchantInfoCallback;
import com.meituan.doraemon.merchant.MCMerchantInfo;
import com.meituan.doraemon.merchant.MCMerchantManager;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.modules.basic.MCBaseModule;
import com.meituan.doraemon.modules.basic.MCContext;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.permission.internal.PermissionRegisterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MCMerchantModule extends MCBaseModule {

    /**
     * Shared by every method of this class. When PatchProxy.isSupport reports a replacement
     * through it, the method hands its arguments to PatchProxy.accessDispatch and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MCMerchantModule(MCContext mCContext) {
        super(mCContext);
        // The base constructor always runs first, so this check only decides whether dispatched
        // logic runs after it.
        if (PatchProxy.isSupport(new Object[]{mCContext}, this, changeQuickRedirect, false, "b05c1867e35b79cbc7ec0f75d08bedc9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mCContext}, this, changeQuickRedirect, false, "b05c1867e35b79cbc7ec0f75d08bedc9");
        }
    }

    @Override
    public void invoke(String methodName, IModuleMethodArgumentMap argumentMap, IModuleResultCallback resultCallback) {
        if (PatchProxy.isSupport(new Object[]{methodName, argumentMap, resultCallback}, this, changeQuickRedirect, false, "9fc1bc4d51ea4ceb933d598729f42a99", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{methodName, argumentMap, resultCallback}, this, changeQuickRedirect, false, "9fc1bc4d51ea4ceb933d598729f42a99");
            return;
        }
        String methodKey = methodName;
        boolean matched = false;
        // Each case value must equal String.hashCode of the name compared inside it, or the equals
        // check is never reached. equals then rules out a different name that shares the hash. A
        // null methodName throws NullPointerException here.
        switch (methodKey.hashCode()) {
            case -2048061172:
                if (methodKey.equals("getMerchantInfo")) {
                    matched = true;
                }
                break;
        }
        // Any other name, for example "getShopInfo", reports error 1001 when a callback was
        // supplied. It is logged under the module name either way.
        if (matched) {
            // argumentMap is not passed on, because the lookup takes no parameters.
            getMerchantInfo(resultCallback);
        } else {
            if (resultCallback != null) {
                resultCallback.fail(1001, ErrorCodeMsg.getMsg(1001));
            }
            MCLog.codeLog(getModuleName(), "MethodKey:" + methodName);
        }
    }

    private void getMerchantInfo(final IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "3c8523ff3f679d921eab2cfe2e935227", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "3c8523ff3f679d921eab2cfe2e935227");
        } else {
            // The request is keyed by the API name and uses the list from
            // PermissionRegisterHelper, so the merchant lookup can only start from onGranted.
            getMCContext().requestAPIPermissons("getMerchantInfo", PermissionRegisterHelper.getShopInfoPermissions(), new IPermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGranted(String showMsgContent) {
                    if (PatchProxy.isSupport(new Object[]{showMsgContent}, this, changeQuickRedirect, false, "c10d9b001382a00e9eb20b169b6365f5", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{showMsgContent}, this, changeQuickRedirect, false, "c10d9b001382a00e9eb20b169b6365f5");
                    } else {
                        // showMsgContent is not used; a grant goes straight to the lookup.
                        MCMerchantModule.this.getMerchantInfoInternal(callback);
                    }
                }

                @Override
                public void onDenied(int failCode, String failMsg) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(failCode), failMsg}, this, changeQuickRedirect, false, "76b05c8a11776129891f4650fde4cbb7", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(failCode), failMsg}, this, changeQuickRedirect, false, "76b05c8a11776129891f4650fde4cbb7");
                        return;
                    }
                    // The denial code and message are forwarded unchanged, so the caller sees the
                    // permission layer's error rather than a module error code.
                    callback.fail(failCode, failMsg);
                }
            });
        }
    }

    private void getMerchantInfoInternal(final IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "6404b7ef50829225d89b516aca2a5550", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "6404b7ef50829225d89b516aca2a5550");
            return;
        }
        // The result reaches the caller only through one of the two listener methods below,
        // whenever MCMerchantManager calls them.
        MCMerchantManager.getMerchantInfo(new IGetMerchantInfoCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(MCMerchantInfo merchantInfo) {
                if (PatchProxy.isSupport(new Object[]{merchantInfo}, this, changeQuickRedirect, false, "a6837d911499e695fcc1cb67b2afaae0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{merchantInfo}, this, changeQuickRedirect, false, "a6837d911499e695fcc1cb67b2afaae0");
                    return;
                }
                IModuleMethodArgumentMap argumentResult = MCMerchantModule.this.getModuleArgumentFactory().createMethodArgumentMapInstance();
                // A null merchantInfo still counts as success, so the caller receives an empty map
                // rather than a failure.
                if (merchantInfo != null) {
                    argumentResult.putString("poiId", merchantInfo.getPoiId());
                    argumentResult.putString("name", merchantInfo.getMerchantName());
                }
                callback.success(argumentResult);
            }

            @Override
            public void onFail(int failCode, String failMsg) {
                if (PatchProxy.isSupport(new Object[]{new Integer(failCode), failMsg}, this, changeQuickRedirect, false, "12095a07413a59331fe2c036762123b7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(failCode), failMsg}, this, changeQuickRedirect, false, "12095a07413a59331fe2c036762123b7");
                    return;
                }
                // The lookup's own code and message are passed through unchanged.
                callback.fail(failCode, failMsg);
            }
        });
    }

    @Override
    @NonNull
    public String getModuleName() {
        // This name tags the log entry invoke writes for unknown methods.
        return "MCMerchantModule";
    }
}
