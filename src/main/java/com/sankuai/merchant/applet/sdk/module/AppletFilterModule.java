/*
 * Shows a filter panel described by a JSON string on the applet's activity and returns the
 * selection to JS. The input checks match the other applet modules: context, empty string, Gson
 * parse, then null model, each answered with a fail reply. A cancel result becomes status
 * "cancel", and any other result a one-shot success. When the activity is destroyed, the
 * FilterHelper held by AppletCore is released if one exists.
 */
package com.sankuai.merchant.applet.sdk.module;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sankuai.merchant.applet.sdk.core.AppletCore;
import com.sankuai.merchant.applet.sdk.model.FilterModel;
import com.sankuai.merchant.applet.sdk.support.AppletWrapModel;
import com.sankuai.merchant.applet.sdk.support.FilterHelper;
import com.sankuai.merchant.applet.sdk.support.ResultCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class AppletFilterModule extends AppletBaseModule {

    private static final int INPUT_NULL = 1;
    private static final int PARSE_NULL = 2;
    private static final int PARSE_FAIL = 3;

    @JSMethod(uiThread = true)
    public void showFilter(String filterContentStr, JSCallback callback) {
        if (isNullContext()) {
            sendFail(callback, "context为空");
            return;
        }
        if (TextUtils.isEmpty(filterContentStr)) {
            sendFail(callback, reportResult(INPUT_NULL));
            return;
        }
        FilterModel filterModel;
        try {
            // Malformed JSON throws inside Gson and is reported with the parse-failure message.
            filterModel = new Gson().fromJson(filterContentStr, FilterModel.class);
        } catch (Exception e) {
            sendFail(callback, reportResult(PARSE_FAIL));
            return;
        }

        // A JSON null literal parses to null and gets its own message.
        if (filterModel == null) {
            sendFail(callback, reportResult(PARSE_NULL));
            return;
        }

        FilterHelper.showFilter(getAppletActivity(), filterModel, new ResultCallback<FilterModel.Callback>() {
            @Override
            public void onSuccess(FilterModel.Callback data) {
                if (data != null) {
                    if (data.cancel) {
                        // The cancel branch calls invoke itself instead of a base helper, so it
                        // needs its own null check on callback.
                        if (callback != null) {
                            callback.invoke(new AppletWrapModel<Object>().setStatus("cancel"));
                        }
                    } else {
                        // keepCallback is false, so this ends the callback.
                        sendSuccess(callback, data, false);
                    }
                }
            }

            @Override
            public void onFail(String message) {
                sendFail(callback, message);
            }
        });
    }

    /**
     * Cleanup runs after the WXModule teardown and is skipped when AppletCore holds no filter
     * helper.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (AppletCore.getFilterHelper() != null) {
            AppletCore.getFilterHelper().release();
        }
    }

    /**
     * Codes other than the three constants fall back to a generic message.
     */
    private String reportResult(int code) {
        switch (code) {
            case INPUT_NULL:
                return "input is empty";
            case PARSE_NULL:
                return "input parse result is empty";
            case PARSE_FAIL:
                return "input parse to json failed";
            default:
                return "unknow fail";
        }
    }
}
