/*
 * Exposes a JS-callable method that parses a JSON string into an action-sheet description, shows
 * it over the applet's activity and reports the outcome through the JS callback. Input is checked
 * in a fixed order: context, empty string, Gson parse, null model, then an empty actions list.
 * Each failed check sends a fail reply with a fixed message and stops. A cancel result is reported
 * with status "cancel", and any other choice becomes a one-shot success carrying the choice.
 */
package com.sankuai.merchant.applet.sdk.module;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sankuai.merchant.applet.sdk.model.ActionSheetInfoModel;
import com.sankuai.merchant.applet.sdk.support.ActionSheetHelper;
import com.sankuai.merchant.applet.sdk.support.AppletWrapModel;
import com.sankuai.merchant.applet.sdk.support.ResultCallback;
import com.sankuai.merchant.applet.sdk.util.CollectionUtils2;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class AppletActionSheetModule extends AppletBaseModule {

    /**
     * These codes only select one of the fixed messages in reportResult and are never sent to JS
     * themselves.
     */
    private static final int INPUT_NULL = 1;
    private static final int PARSE_NULL = 2;
    private static final int PARSE_FAIL = 3;

    @JSMethod(uiThread = true)
    public void showActionSheet(String input, JSCallback callback) {
        if (isNullContext()) {
            sendFail(callback, "context为空");
            return;
        }
        if (TextUtils.isEmpty(input)) {
            sendFail(callback, reportResult(INPUT_NULL));
            return;
        }
        ActionSheetInfoModel sheetInfoModel;
        try {
            // Gson throws on malformed JSON such as an unclosed object, and that exception becomes
            // the parse-failure reply instead of escaping to the bridge.
            sheetInfoModel = new Gson().fromJson(input, ActionSheetInfoModel.class);
        } catch (Exception e) {
            sendFail(callback, reportResult(PARSE_FAIL));
            return;
        }

        // Gson returns null for a JSON null literal, so parsing can succeed and still leave no
        // model.
        if (sheetInfoModel == null) {
            sendFail(callback, reportResult(PARSE_NULL));
            return;
        }

        // A sheet with no actions is rejected with the parse-failure message, not a code of its
        // own.
        if (CollectionUtils2.isEmpty(sheetInfoModel.actions)) {
            sendFail(callback, reportResult(PARSE_FAIL));
            return;
        }

        ActionSheetHelper.showActionSheet(getAppletActivity(), sheetInfoModel, new ResultCallback<ActionSheetInfoModel.ActionSheetCallback>() {
            @Override
            public void onSuccess(ActionSheetInfoModel.ActionSheetCallback data) {
                if (data != null) {
                    // Cancel calls invoke directly rather than sendSuccess, so JS sees status
                    // "cancel" with no data attached.
                    if (data.cancel) {
                        callback.invoke(new AppletWrapModel<Object>().setStatus("cancel"));
                    } else {
                        // keepCallback is false, so this invoke is the final reply.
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
     * Any code other than the three constants falls back to a generic message.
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
