/*
 * Handles the mtRequestBizPayment API call by checking its parameters and starting a payment
 * through MTBizPayManager.INSTANCE.pay. onInvoke reads the fields of MTRequestBizPaymentParams and
 * derives env and the cashier type from extParams. It then passes a lambda that later answers the
 * IApiCallback. A successful result becomes a JSON object built from the result's extraData plus
 * pay_token, trade_no, pay_result and cashier_type. Any other outcome goes through
 * returnFailWithExtraData, which adds errCode and errMsg on top of extraData. Missing input and
 * exceptions raised before payment starts are answered through returnFail with code -1.
 */
package com.meituan.android.bizpaysdk.mmpbridge.mmp;

import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.model.CashierResultValue;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.paladin.Paladin;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.annotation.Required;
import com.meituan.mmp.main.d;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.MessageFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class MTMMPRequestBizPaymentApi extends ApiFunction<MTMMPRequestBizPaymentApi.MTRequestBizPaymentParams, JSONObject> {

    /**
     * TAG has the same value as API_NAME, so every log line below starts with the API name.
     */
    public static final String API_NAME = "mtRequestBizPayment";

    public static final String TAG = "mtRequestBizPayment";

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7165786440337070250L);
    }

    @Override
    public void onInvoke(final String api, final MTRequestBizPaymentParams params, final IApiCallback callback) {
        // If PatchProxy reports a patch for this method, the call is dispatched to it and the body
        // below is skipped; the same guard opens the other methods here.
        if (PatchProxy.isSupport(new Object[]{api, params, callback}, this, changeQuickRedirect, 15939076)) {
            PatchProxy.accessDispatch(new Object[]{api, params, callback}, this, changeQuickRedirect, 15939076);
            return;
        }
        // A null params object is reported as a failure with code -1.
        if (params == null) {
            returnFail(-1, "params is null", callback);
            return;
        }
        try {
            final String tradeNo = params.trade_no;
            final String payToken = params.pay_token;
            final String bizToken = params.biz_token;
            final String cashierSDKSource = params.pay_cashier_sdk_source;
            final String bizVersion = params.biz_version;
            final String appName = params.biz_name;
            // env is "" when extParams is null, empty or has no "env" key; a non-String env value
            // throws ClassCastException, which the outer catch answers with code -1.
            final String env = getEnvFormExtParams(params.extParams);
            String payType = "TRADITION_CASHIER";
            // FLOATING_CASHIER is chosen only when extParams holds a non-empty env: {"env":"test"}
            // gives FLOATING_CASHIER, while null, {} or {"env":""} leave TRADITION_CASHIER.
            if (!(params.extParams == null || TextUtils.isEmpty(env))) {
                payType = "FLOATING_CASHIER";
            }
            // A missing trade_no or pay_token is also reported as a failure with code -1.
            if (TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(payToken)) {
                returnFail(-1, "trade_no or pay_token is empty", callback);
                return;
            }
            MTBizPayLogger.log(TAG + ", onInvoke params:{0}", params.toString());
            // Empty source, app name and version are sent as "unknown"; bizToken and the optional
            // fields are passed as they are, even when null. On this path the callback is answered
            // only from the lambda once pay reports a result, unless pay itself throws.
            MTBizPayManager.INSTANCE.pay(env,
                    tradeNo,
                    payToken,
                    TextUtils.isEmpty(cashierSDKSource) ? "unknown" : cashierSDKSource,
                    TextUtils.isEmpty(appName) ? "unknown" : appName,
                    TextUtils.isEmpty(bizVersion) ? "unknown" : bizVersion,
                    bizToken,
                    payType,
                    params.login_type,
                    params.client_id,
                    params.nb_show_nav,
                    params.extParams,
                    mtBizPayResult -> {
                        if (PatchProxy.isSupport(new Object[]{callback, params, mtBizPayResult}, this, changeQuickRedirect, 14170826)) {
                            PatchProxy.accessDispatch(new Object[]{callback, params, mtBizPayResult}, this, changeQuickRedirect, 14170826);
                            return;
                        }
                        // These defaults are what a null result reports: code -1 and the message
                        // "unknown?cashier_type=null" once the suffix below is added.
                        String msg = "unknown";
                        int errorCode = -1;
                        try {
                            if (mtBizPayResult == null) {
                                // mtBizPayResult 为空
                            } else if (mtBizPayResult.cashierResultValue == CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS) {
                                //支付成功
                                JSONObject result = new JSONObject();
                                JSONObject extraJsonObject;
                                // A non-empty extraData that parses as a JSON object becomes the
                                // base of the reply, and unparsable extraData gives an empty
                                // object; the four keys put below overwrite any same-named keys
                                // from extraData.
                                if (!TextUtils.isEmpty(mtBizPayResult.extraData)) {
                                    try {
                                        extraJsonObject = new JSONObject(mtBizPayResult.extraData);
                                    } catch (JSONException e) {
                                        extraJsonObject = new JSONObject();
                                    }
                                    result = extraJsonObject;
                                }
                                // A failure while adding the keys is only logged; the success
                                // reply still goes out with whatever keys were added so far.
                                try {
                                    result.put("pay_token", mtBizPayResult.payToken);
                                    result.put("trade_no", mtBizPayResult.tradeNo);
                                    result.put("pay_result", mtBizPayResult.cashierResultValue.getResultName());
                                    result.put("cashier_type", mtBizPayResult.payType);
                                } catch (Throwable e) {
                                    MTBizPayLogger.log(TAG + ", pay success :{0}", e);
                                }
                                returnSuccess(result, callback);
                                return;
                            } else {
                                //支付失败
                                errorCode = (int) mtBizPayResult.errorCode;
                                msg = mtBizPayResult.resultMsg;
                                // Cancellation always reports code 300 with the result's
                                // resultMsg. Otherwise a non-zero cashierErrorCode with a
                                // non-empty cashierErrorMsg replaces both code and message, and if
                                // neither applies, errorCode and resultMsg stand.
                                if (mtBizPayResult.cashierResultValue == CashierResultValue.CASHIER_RESULT_VALUE_CANCELED) {
                                    MTBizPayLogger.log(TAG + ", cancel pay:{0}", params.toString());
                                    errorCode = 300;
                                } else if (mtBizPayResult.cashierErrorCode != 0 && !TextUtils.isEmpty(mtBizPayResult.cashierErrorMsg)) {
                                    msg = mtBizPayResult.cashierErrorMsg;
                                    errorCode = mtBizPayResult.cashierErrorCode;
                                    MTBizPayLogger.log(TAG + ", PayFailed:{0} 【{1}】", errorCode, msg);
                                }
                            }

                        } catch (Throwable e) {
                            // Any exception while reading the result still ends in a failure
                            // reply, carrying the exception's message and whatever errorCode had
                            // been set before it was thrown.
                            MTBizPayLogger.log(TAG + ", mtBizPayResult ex:{0}", e);
                            msg = e.getLocalizedMessage();
                        }
                        // The message is trimmed and given a cashier_type suffix: resultMsg "
                        // timeout " with payType "X" becomes "timeout?cashier_type=X", and a null
                        // message yields "?cashier_type=X".
                        if (msg != null) {
                            msg = msg.trim();
                        } else {
                            msg = "";
                        }
                        msg += "?cashier_type=" + (mtBizPayResult != null ? mtBizPayResult.payType : null);
                        Log.i("Recce-Android","returnFail errorMsg = " + msg);
                        // The result's extraData travels with the failure, so its keys reach the
                        // caller alongside errCode and errMsg.
                        returnFailWithExtraData(errorCode, msg, mtBizPayResult != null ? mtBizPayResult.extraData : null, callback);
                    });

        } catch (Throwable e) {
            // Reached when reading params, choosing env or calling pay throws; the reply has code
            // -1 and the exception's localized message.
            MTBizPayLogger.log(TAG + ", onInvoke ex:{0}", e);
            returnFail(-1, e.getLocalizedMessage(), callback);
        }
    }

    /**
     * Builds the failure reply from extra: a non-empty string that parses as a JSON object becomes
     * the base, otherwise an empty object is used, and errCode and errMsg then overwrite any
     * same-named keys. For extra {"a":1}, code 300 and message "cancel", the callback receives
     * {"a":1,"errCode":300,"errMsg":"cancel"}. A null errMsg leaves the errMsg key out, since
     * org.json's put removes a key given null. The dispatch passes null as its target because the
     * method is static.
     */
    public static void returnFailWithExtraData(int errCode, String errMsg, String extra, IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{errCode, errMsg, extra, callback}, null, changeQuickRedirect, 14166247)) {
            PatchProxy.accessDispatch(new Object[]{errCode, errMsg, extra, callback}, null, changeQuickRedirect, 14166247);
            return;
        }
        JSONObject failedResult = new JSONObject();
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject extraJsonObject = new JSONObject(extra);
                failedResult = extraJsonObject;
            } catch (JSONException e) {
            }
        }
        try {
            failedResult.put("errCode", errCode);
            failedResult.put("errMsg", errMsg);
        } catch (JSONException e) {
        }
        callback.onFail(failedResult);
    }

    @Override
    public void onActivityResult(int requestCode, Intent intent, IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), intent, callback}, this, changeQuickRedirect, 7807456)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), intent, callback}, this, changeQuickRedirect, 7807456);
        } else {
            super.onActivityResult(requestCode, intent, callback);
        }
    }

    /**
     * Returns "" for a null or empty map, or one without "env". Otherwise it returns the stored
     * value cast to String, so a null value returns null and a non-String value throws.
     */
    private String getEnvFormExtParams(HashMap<String, Object> extParams) {
        if (PatchProxy.isSupport(new Object[]{extParams}, this, changeQuickRedirect, 56828)) {
            return (String) PatchProxy.accessDispatch(new Object[]{extParams}, this, changeQuickRedirect, 56828);
        } else if (extParams == null || extParams.size() == 0 || !extParams.containsKey("env")) {
            return "";
        } else {
            return (String) extParams.get("env");
        }
    }

    protected static class MTRequestBizPaymentParams implements d {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Required
        public String pay_cashier_sdk_source;

        @Required
        public String pay_token;

        @Required
        public String trade_no;

        @Required
        public String biz_token;
        @Required
        public String biz_version;
        @Required
        public String biz_name;
        public String login_type;
        public String client_id;
        public String nb_show_nav;
        /**
         * extParams supplies env through its "env" key, is forwarded whole to pay, and is printed
         * by toString.
         */
        public HashMap<String, Object> extParams;

        public MTRequestBizPaymentParams() {
        }

        /**
         * Lists source, version, trade_no, extParams and biz_name for logging, leaving out
         * pay_token and biz_token; if formatting throws, the error is logged and "" is returned.
         */
        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3701855)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3701855);
            } else {
                try {
                    return MessageFormat.format("source={0}, version={1}, trade_no={2}, extString={3}, app_name={4}",
                            pay_cashier_sdk_source, biz_version, trade_no, extParams == null ? "null" : extParams.toString(), biz_name);
                } catch (Throwable e) {
                    MTBizPayLogger.log(TAG + ", toString ex:{0}", e);
                }
                return "";
            }
        }
    }

}
