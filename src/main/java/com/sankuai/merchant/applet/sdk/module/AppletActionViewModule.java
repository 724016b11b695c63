/*
 * Parses a JSON string into a dialog description, shows it on the applet's activity and reports
 * the result to JS. The checks run in order: context, empty input, Gson parse, then null model,
 * and each failure ends in a fail reply. Whatever the dialog reports back, including a null
 * action, is sent as a one-shot success with no separate cancel status.
 */
package com.sankuai.merchant.applet.sdk.module;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sankuai.merchant.applet.sdk.model.DialogInfoModel;
import com.sankuai.merchant.applet.sdk.support.DialogHelper;
import com.sankuai.merchant.applet.sdk.support.ResultCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class AppletActionViewModule extends AppletBaseModule {

    private static final int INPUT_NULL = 1;
    private static final int PARSE_NULL = 2;
    private static final int PARSE_FAIL = 3;

    @JSMethod(uiThread = true)
    public void showDialog(String input, JSCallback callback) {
        if (isNullContext()) {
            sendFail(callback, "context为空");
            return;
        }
        if (TextUtils.isEmpty(input)) {
            sendFail(callback, reportResult(INPUT_NULL));
            return;
        }
        DialogInfoModel dialogInfoModel;
        try {
            // A Gson syntax error on malformed input is caught here and becomes the parse-failure
            // reply.
            dialogInfoModel = new Gson().fromJson(input, DialogInfoModel.class);
        } catch (Exception e) {
            sendFail(callback, reportResult(PARSE_FAIL));
            return;
        }

        // A JSON null literal parses without error to null and is reported apart from a syntax
        // error.
        if (dialogInfoModel == null) {
            sendFail(callback, reportResult(PARSE_NULL));
            return;
        }

        DialogHelper.showDialog(getAppletActivity(), dialogInfoModel, new ResultCallback<DialogInfoModel.ActionCallback>() {

            @Override
            public void onSuccess(DialogInfoModel.ActionCallback data) {
                // keepCallback is false, so the callback gets only this reply.
                sendSuccess(callback, data, false);
            }

            @Override
            public void onFail(String message) {
                sendFail(callback, message);
            }
        });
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
