/*
 * Handles mini-app page routing requests: opening a URL, opening one for a result, replacing the
 * current page, returning a result, and closing the current page. Each navigation reads the string
 * "targetUrl" argument and the current Activity, then starts the page through the MCPageRouter
 * singleton, tagged with the mini-app id. navigateToForResult stores the caller's callback in a
 * SparseArray under a code taken from a rotating table, and onActivityResult looks that entry up
 * and removes it to answer the caller. The array is guarded by this module's monitor, and
 * onDestroy discards it.
 */
package com.meituan.doraemon.api.modules;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.meituan.doraemon.api.MCAPIConstants;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.mrn.ArgumentsWrapper;
import com.meituan.doraemon.api.router.MCPageRouter;
import com.meituan.doraemon.api.router.MCPageRouterUtil;
import com.meituan.doraemon.api.utils.PageAnimationHelper;

/**
 * 小程序页面路由模块
 */
public final class MCPageRouterModule extends MCBaseModule {
    public static final String TAG = "MCPageRouterModule";

    /**
     * Value reported back as "requestCode" when the caller does not pass a numeric one.
     */
    public static final int DEFAULT_REQUEST_CODE = 1;
    /**
     * Maps the code actually handed to the router to the caller's own request code and callback;
     * created lazily on first use and set to null in onDestroy.
     */
    public SparseArray<RequestCodeAndCallbackData> navigateToForResultCallbackSparseArray;
    /**
     * Running counter; taken modulo the table length it selects the next code, so codes repeat
     * once every table-length calls.
     */
    public int requestCodeFreeForResultIndex;

    public MCPageRouterModule(MCContext mcContext) {
        super(mcContext);
        requestCodeFreeForResultIndex = 0;
    }

    @Override
    public void invoke(String methodKey, IModuleMethodArgumentMap argMap, IModuleResultCallback callback) {
        // Unknown keys get a not-exist error, and the key is logged with a stack trace.
        switch (methodKey) {
            case "navigateTo":
                navigateTo(argMap, callback);
                break;

            case "navigateToForResult":
                navigateToForResult(argMap, callback);
                break;

            case "redirectTo":
                redirectTo(argMap, callback);
                break;

            case "setResult":
                setResult(argMap, callback);
                break;

            case "quit":
                quit(callback);
                break;

            default:
                ErrorCodeMsg.notExistFunctionCallBack(methodKey, callback);
                MCLog.codeLog(getModuleName(), new Throwable("MethodKey:" + methodKey));
                break;
        }
    }

    @Override
    public int getScheduleMode() {
        return 1;
    }

    @NonNull
    @Override
    public String getModuleName() {
        return TAG;
    }

    private void navigateTo(IModuleMethodArgumentMap argMap, IModuleResultCallback callback) {
        String targetUrl = getTargetUrlByMap(argMap);
        if (TextUtils.isEmpty(targetUrl)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        Activity context = getCurrentActivity();
        if (null == context) {
            ErrorCodeMsg.contextErrorCallBack(callback);
            return;
        }

        // The helper answers the callback itself, with success or error 3800.
        startActivityWithCallback(context, targetUrl, callback);
    }

    private void navigateToForResult(IModuleMethodArgumentMap argMap, IModuleResultCallback callback) {
        String targetUrl = getTargetUrlByMap(argMap);
        if (TextUtils.isEmpty(targetUrl)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        Activity context = getCurrentActivity();
        if (null == context) {
            ErrorCodeMsg.contextErrorCallBack(callback);
            return;
        }
        // Only a Number-typed value is used; a string such as "5" is ignored and the caller gets 1
        // back.
        int requestCode = DEFAULT_REQUEST_CODE;
        if (argMap.hasKey("requestCode") && argMap.getType("requestCode") == ModuleArgumentType.Number) {
            requestCode = argMap.getInt("requestCode");
        }
        int freeRequestCode;
        // Same monitor as the synchronized lookup method and onDestroy, so creating, appending,
        // reading and clearing never interleave.
        synchronized (MCPageRouterModule.this) {
            if (navigateToForResultCallbackSparseArray == null) {
                navigateToForResultCallbackSparseArray = new SparseArray<>();
            }
            // Example: with the counter at 0 the first table entry is used and the counter becomes
            // 1; after as many calls as the table has entries, the first entry is used again.
            freeRequestCode = MCAPIConstants.REQUEST_CODE_FREE_FOR_RESULT_RANKS[requestCodeFreeForResultIndex++ % MCAPIConstants.REQUEST_CODE_FREE_FOR_RESULT_RANKS.length];
            navigateToForResultCallbackSparseArray.append(freeRequestCode, new RequestCodeAndCallbackData(requestCode, callback));
        }

        // On success nothing is answered here; the callback is answered only later, from
        // onActivityResult.
        boolean result = MCPageRouter.getInstance().build(targetUrl).withRequestCode(freeRequestCode).from(getMiniAppEvn().getMiniAppId()).start(context);
        if (!result) {
            ErrorCodeMsg.errorCallBack(3800, callback);
        }
    }

    private void redirectTo(IModuleMethodArgumentMap argMap, IModuleResultCallback callback) {
        String targetUrl = getTargetUrlByMap(argMap);
        if (TextUtils.isEmpty(targetUrl)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        Activity context = getCurrentActivity();
        if (null == context) {
            ErrorCodeMsg.contextErrorCallBack(callback);
            return;
        }
        // The current page is finished only if the new one started, so a failed redirect leaves
        // the user where they were.
        if (startActivityWithCallback(context, targetUrl, callback)) {
            context.finish();
        }
    }

    private void setResult(IModuleMethodArgumentMap argMap, IModuleResultCallback callback) {
        Activity context = getCurrentActivity();
        if (null == context) {
            ErrorCodeMsg.contextErrorCallBack(callback);
            return;
        }

        // -1 equals Activity.RESULT_OK, so omitting resultCode reports success to the launching
        // page.
        int resultCode = -1; // 默认resultCode
        // A Number is used, an explicit Null keeps the default, and any other type fails before
        // the page is touched.
        if (null != argMap && argMap.hasKey("resultCode")) {
            ModuleArgumentType type = argMap.getType("resultCode");
            if (type == ModuleArgumentType.Number) {
                resultCode = argMap.getInt("resultCode");
            } else if (type != ModuleArgumentType.Null) {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
        }

        String jsonParams = null;
        if (null != argMap && argMap.hasKey("jsonParams")) {
            ModuleArgumentType type = argMap.getType("jsonParams");
            // Any type other than String or Null is rejected as a parameter error.
            if (type == ModuleArgumentType.String || type == ModuleArgumentType.Null) {
                jsonParams = argMap.getString("jsonParams");
            } else {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
        }

        // The result must be set before finish() so the launching page receives it.
        MCPageRouterUtil.setResultData(context, resultCode, jsonParams);
        context.finish();
        ErrorCodeMsg.defSuccessCallBack(callback);
    }

    private void quit(IModuleResultCallback callback) {
        Activity context = getCurrentActivity();
        if (null == context) {
            ErrorCodeMsg.contextErrorCallBack(callback);
            return;
        }

        context.finish();

        // The exit animation is applied right after finish(), using the intent this page was
        // started with.
        PageAnimationHelper.handlePageAnimation(context, context.getIntent(), PageAnimationHelper.AnimType.EXIT_PAGE);
        ErrorCodeMsg.defSuccessCallBack(callback);
    }

    private String getTargetUrlByMap(IModuleMethodArgumentMap argMap) {
        // Returns null when the map is null, the key is missing or the value is not a string;
        // callers treat null and "" alike.
        if (null != argMap && argMap.hasKey("targetUrl") && argMap.getType("targetUrl") == ModuleArgumentType.String) {
            return argMap.getString("targetUrl");
        }
        return null;
    }

    /**
     * Shared by navigateTo and redirectTo; the boolean lets redirectTo decide whether to finish
     * the current page.
     */
    private boolean startActivityWithCallback(Activity context, String targetUrl, IModuleResultCallback callback) {
        boolean result = MCPageRouter.getInstance().build(targetUrl).from(getMiniAppEvn().getMiniAppId()).start(context);
        if (result) {
            ErrorCodeMsg.defSuccessCallBack(callback);
        } else {
            ErrorCodeMsg.errorCallBack(3800, callback);
        }
        return result;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // This hook runs for every result, including results whose codes this module never issued.
        MCPageRouterUtil.onPreActivityResult(activity, requestCode, resultCode, data);
        // Codes this module did not issue, codes already answered, or any call after onDestroy
        // yield null, and no callback is invoked.
        RequestCodeAndCallbackData requestCodeAndCallbackData = getAndRemoveCallbackDataForStartActivityResult(requestCode, navigateToForResultCallbackSparseArray);
        if (requestCodeAndCallbackData != null) {
            IModuleResultCallback localCallback = requestCodeAndCallbackData.callback;
            int localRequestCode = requestCodeAndCallbackData.rawRequestCode;
            // Only RESULT_OK with an intent carries content. For example, a cancelled page
            // (resultCode 0) still reaches success() with resultCode 0 and an empty resultContent.
            if (data != null && resultCode == Activity.RESULT_OK) {
                IModuleMethodArgumentMap resultMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
                // A "resultData" string extra takes priority; otherwise the whole extras bundle is
                // converted into a nested map.
                if (data.hasExtra("resultData")) {
                    String resultContent = data.getStringExtra("resultData");
                    if (resultContent != null) {
                        resultMap.putString("resultContent", resultContent);
                    } else {
                        resultMap.putString("resultContent", "");
                        MCLog.codeLog(TAG, "resultData is null");
                    }
                } else {
                    if (data.getExtras() != null) {
                        IModuleMethodArgumentMap map = ArgumentsWrapper.fromBundle(data.getExtras());
                        resultMap.putMap("resultContent", map);
                    } else {
                        resultMap.putString("resultContent", "");
                    }
                }

                // The caller's own request code is echoed, not the table code used for routing.
                resultMap.putInt("requestCode", localRequestCode)
                        .putInt("resultCode", Activity.RESULT_OK);

                localCallback.success(resultMap);
            } else {
                localCallback.success(getModuleArgumentFactory().createMethodArgumentMapInstance()
                        .putInt("requestCode", localRequestCode)
                        .putInt("resultCode", resultCode)
                        .putString("resultContent", ""));
            }
        }
    }

    @Override
    public void onDestroy() {
        synchronized (MCPageRouterModule.this) {
            // Results that arrive later find no entry; a later navigateToForResult would create a
            // fresh array.
            navigateToForResultCallbackSparseArray = null;
        }
        super.onDestroy();
    }

    /**
     * Lookup and delete happen under one lock, so each stored callback is returned at most once.
     */
    private synchronized RequestCodeAndCallbackData getAndRemoveCallbackDataForStartActivityResult(int requestCode, SparseArray<RequestCodeAndCallbackData> sparseArray) {
        RequestCodeAndCallbackData requestCodeAndCallbackData = null;
        if (sparseArray != null) {
            requestCodeAndCallbackData = sparseArray.get(requestCode);
            if (requestCodeAndCallbackData != null) {
                sparseArray.delete(requestCode);
            }
        }
        return requestCodeAndCallbackData;
    }

    /**
     * Pairs the request code the caller asked for with the callback waiting for that page's
     * result.
     */
    private static class RequestCodeAndCallbackData {
        public int rawRequestCode;
        public IModuleResultCallback callback;

        public RequestCodeAndCallbackData(int rawRequestCode, IModuleResultCallback callback) {
            this.rawRequestCode = rawRequestCode;
            this.callback = callback;
        }
    }
}
