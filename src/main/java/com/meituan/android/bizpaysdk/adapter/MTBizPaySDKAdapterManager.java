/*
 * Singleton front to MTBizPayManager. init wraps the host environment in a BizPaySDKConfig, sets
 * the SDK debug mode and runs liteInit. Later init calls return early once bInitialized is set.
 * pay forwards a payment to MTBizPayManager and maps the resulting CashierResult to an int status
 * code plus a JSON object of error fields, which it hands to PayResultCallback. Exceptions thrown
 * by the forwarding call are also turned into a FAILED_CODE callback.
 */
package com.meituan.android.bizpaysdk.adapter;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.bizpaysdk.delegate.MTBizPayResultDelegate;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.model.CashierResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class MTBizPaySDKAdapterManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("f7421125ad49380273bb8fb84c9c97c1");
    }

    /**
     * Eagerly created shared instance returned by getInstance; the public constructor still allows
     * other instances, each with its own init flag.
     */
    public static final MTBizPaySDKAdapterManager INSTANCE = new MTBizPaySDKAdapterManager();

    public static MTBizPaySDKAdapterManager getInstance() {
        return INSTANCE;
    }

    public MTBizPaySDKAdapterManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MTBizPaySDKAdapterManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5638860)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5638860);
            return;
        }
        // The flag starts false so that the first init call proceeds.
        bInitialized = new AtomicBoolean(false);
    }

    public AtomicBoolean bInitialized;

    public BizPaySDKConfig bizPaySDKEnvInfo;

    public void init(@NonNull Application application, @NonNull IMTBizPaySDKAdapterEnvironment environment) {
        Object[] objArr = {application, environment};
        ChangeQuickRedirect changeQuickRedirect = MTBizPaySDKAdapterManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14660894)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14660894);
            return;
        }
        // Once the flag is set, repeated init calls return here, so the first environment stays in
        // use.
        if (bInitialized.get()) {
            return;
        }

        bInitialized.set(true);

        // Wrapping the environment lets liteInit read it through the delegate getters with their
        // null fallbacks.
        bizPaySDKEnvInfo = new BizPaySDKConfig(application, environment);

        // Debug mode is set from the environment's flag before liteInit is called; a null
        // environment disables it.
        MTBizPayManager.INSTANCE.enableDebugMode(environment!=null?environment.isDebug():false);

        //liteMode Init
        MTBizPayManager.INSTANCE.liteInit(bizPaySDKEnvInfo);

    }

    public final void pay(@NonNull String bizTradeNo, @NonNull String bizParam, @NonNull String extraParam, @NonNull String bizType, @NonNull String payUrl, @NonNull String notifyUrl, PayResultCallback callback) {
        Object[] objArr = {bizTradeNo, bizParam, extraParam, bizType, payUrl, notifyUrl, callback};
        ChangeQuickRedirect changeQuickRedirect = MTBizPaySDKAdapterManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3872870)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3872870);
        } else {
            // The short form forwards with fixed defaults: payGroup "1", an empty selectedPayParam
            // and selectedPayType "0".
            pay(bizTradeNo, bizParam, extraParam, bizType, payUrl, notifyUrl, "1", "", "0", callback);
        }
    }

    /**
     * 拉起收银台
     */
    public void pay(@NonNull String bizTradeNo, @NonNull String bizParam, @NonNull String extraParam, @NonNull String bizType, @NonNull String payUrl, @NonNull String notifyUrl, String payGroup, String selectedPayParam, String selectedPayType, PayResultCallback callback) {
        Object[] objArr = {bizTradeNo, bizParam, extraParam, bizType, payUrl, notifyUrl, payGroup, selectedPayParam, selectedPayType, callback};
        ChangeQuickRedirect changeQuickRedirect = MTBizPaySDKAdapterManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14455565)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14455565);
            return;
        }

        try {
            // The delegate maps the SDK's CashierResult to a status code and error fields before
            // calling the caller's callback.
            MTBizPayManager.INSTANCE.pay(bizTradeNo, bizParam, extraParam, bizType, payUrl, notifyUrl, payGroup, selectedPayParam, selectedPayType, new MTBizPayResultDelegate() {
                @Override
                public void mtBizPayResult(@NonNull CashierResult cashierResult) {
                    // Starts as failure, so a null CashierResult, or one whose cashierResultValue
                    // access throws, is reported as FAILED_CODE.
                    int statusCode = CashierResultCodes.FAILED_CODE;

                    JSONObject data = new JSONObject();

                    if (cashierResult != null) {
                        try {
                            // The block runs once. Because of the surrounding try, an exception on
                            // any put leaves data with only the keys written so far, while
                            // statusCode keeps any value already read.
                            do {
                                statusCode = cashierResult.cashierResultValue.getResultCode();

                                data.put("error_code", cashierResult.errorCode);
                                data.put("error_msg", cashierResult.resultMsg);
                                data.put("cashier_error_code", cashierResult.cashierErrorCode);
                                // A null or empty cashierErrorMsg becomes "", so the
                                // cashier_error_msg key is still written, since org.json drops a
                                // key that is put with a null value.
                                String cashierErrorMsg = "";
                                if (!TextUtils.isEmpty(cashierResult.cashierErrorMsg)) {
                                    cashierErrorMsg = cashierResult.cashierErrorMsg;
                                }
                                data.put("cashier_error_msg", cashierErrorMsg);

                            } while (false);
                        } catch (Throwable t) {

                        }
                    }

                    // With no callback, the mapped result is discarded.
                    if (callback != null) {
                        callback.onResult(statusCode, data);
                    }
                }
            });
        } catch (Throwable e) {

            // Reached when MTBizPayManager.pay throws; the caller then gets a FAILED_CODE result
            // built here instead of one from the cashier.
            JSONObject catchedData = new JSONObject();

            if (callback != null) {
                try {
                    // error_code -999 and the exception's localized message mark this path; if
                    // filling the JSON fails, the callback still fires with whatever keys were
                    // added.
                    catchedData.put("error_code", -999);
                    catchedData.put("error_msg", e.getLocalizedMessage());
                } catch (Throwable t) {
                }

                callback.onResult(CashierResultCodes.FAILED_CODE, catchedData);
            }
        }
    }


}
