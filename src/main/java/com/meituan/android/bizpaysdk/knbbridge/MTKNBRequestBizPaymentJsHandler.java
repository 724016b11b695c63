package com.meituan.android.bizpaysdk.knbbridge;

import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.model.CashierResult;
import com.meituan.android.bizpaysdk.model.CashierResultValue;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The web pages' "pay.bizpay" bridge method, the KNB counterpart of the mini programs'
 * mtRequestBizPayment: it reads the payment parameters, starts the payment through
 * MTBizPayManager and answers the page once, with the result or the failure.
 */
public class MTKNBRequestBizPaymentJsHandler extends BaseJsHandler {
    public static final String TAG = "pay.bizpay";

    @Override
    public void exec() {
        JSONObject args = jsBean().argsJson;
        if (args == null) {
            jsCallbackError(-1, "no parameters");
            return;
        }
        try {
            final String tradeNo = args.optString("trade_no");
            final String payToken = args.optString("pay_token");
            // Both are required: the cashier cannot be opened without them.
            if (TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(payToken)) {
                jsCallbackError(-1, "trade_no and pay_token are required");
                return;
            }
            HashMap<String, Object> extParams = toMap(args.optJSONObject("extParams"));
            Object envValue = extParams != null ? extParams.get("env") : null;
            String env = envValue instanceof String ? (String) envValue : "";
            // A non-empty "env" in extParams opens the floating cashier, as in the mini programs.
            String payType = TextUtils.isEmpty(env) ? "TRADITION_CASHIER" : "FLOATING_CASHIER";
            MTBizPayLogger.log(TAG + ", exec trade_no={0}", tradeNo);
            MTBizPayManager.INSTANCE.pay(env, tradeNo, payToken,
                    orUnknown(args.optString("pay_cashier_sdk_source")),
                    orUnknown(args.optString("biz_name")),
                    orUnknown(args.optString("biz_version")),
                    args.optString("biz_token"),
                    payType,
                    args.optString("login_type", null),
                    args.optString("client_id", null),
                    args.optString("nb_show_nav", null),
                    extParams,
                    this::answer);
        } catch (Throwable e) {
            MTBizPayLogger.log(TAG + ", exec ex:{0}", e);
            jsCallbackError(-1, e.getLocalizedMessage());
        }
    }

    private void answer(CashierResult result) {
        if (result != null && result.cashierResultValue == CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS) {
            JSONObject data = parse(result.extraData);
            try {
                data.put("pay_token", result.payToken);
                data.put("trade_no", result.tradeNo);
                data.put("pay_result", result.cashierResultValue.getResultName());
            } catch (JSONException ignored) {
                // the fields above are plain strings
            }
            jsCallback(data);
            return;
        }
        int errorCode = -1;
        String msg = "unknown";
        if (result != null) {
            errorCode = (int) result.errorCode;
            msg = result.resultMsg;
            if (result.cashierResultValue == CashierResultValue.CASHIER_RESULT_VALUE_CANCELED) {
                errorCode = 300;
            } else if (result.cashierErrorCode != 0 && !TextUtils.isEmpty(result.cashierErrorMsg)) {
                errorCode = result.cashierErrorCode;
                msg = result.cashierErrorMsg;
            }
        }
        jsCallbackError(errorCode, msg != null ? msg.trim() : "");
    }

    private static String orUnknown(String value) {
        return TextUtils.isEmpty(value) ? "unknown" : value;
    }

    private static JSONObject parse(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (JSONException ignored) {
                // extra data that is not JSON is left out
            }
        }
        return new JSONObject();
    }

    private static HashMap<String, Object> toMap(JSONObject json) {
        if (json == null) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }
}
