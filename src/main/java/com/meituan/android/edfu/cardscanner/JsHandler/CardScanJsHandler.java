/*
 * Exposes card scanning to a web page as a JS bridge call. exec picks a ScanResultHandler based on
 * whether the call's args contain "appID", then registers a one-shot listener on the shared
 * CardScanner. It then parses a RecognizeConfig from the call and starts the scanner from the host
 * activity. The listener turns a result into a JSON response through the chosen handler, or turns
 * an error into a JS error callback, and unregisters itself in both cases.
 * DefaultScanResultHandler is given this handler as its JsErrorListener, so errors it reports
 * reach the page through onJsError.
 */
package com.meituan.android.edfu.cardscanner.JsHandler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import unnamed.CardScanner;
import unnamed.DefaultScanResultHandler;
import unnamed.ErrorMessageTable;
import unnamed.JsErrorListener;
import unnamed.RecognizeConfig;
import unnamed.ScanResultBridge;
import unnamed.ScanResultHandler;

public class CardScanJsHandler extends BaseJsHandler implements JsErrorListener {
    public static final String KEY_APP_ID = "appID";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = CardScanJsHandler.class.getSimpleName();
    /**
     * Reassigned on each exec call. The listener reads it when a result arrives, so it must be set
     * before the scanner reports back; exec sets it before starting the scan.
     */
    public ScanResultHandler jsAdapter;

    /**
     * Built once per handler instance. The same object is registered and later unregistered, so
     * unregisterListener can match it.
     */
    public CardScanner.ScanListener callback;

    static {
        a.c(-2031203016660869817L);
    }

    public CardScanJsHandler() {
        ChangeQuickRedirect changeQuickRedirect = CardScanJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5880499)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5880499);
            return;
        }

        callback = new CardScanner.ScanListener() {
            @Override
            public void onResult(int channel, RecognizeResult result) {
                JSONObject responseObj = jsAdapter.buildResponse(channel, "", result);

                jsCallback(responseObj);

                //清除监听
                CardScanner.getInstance().unregisterListener(callback);
            }

            @Override
            public void onError(int code, String msg) {
                // Either outcome ends this bridge call, so the listener is removed in both the
                // result branch and the error branch.
                jsCallbackError(code, msg);
                CardScanner.getInstance().unregisterListener(callback);
            }
        };
    }

    @Override
    public void exec() {
        ChangeQuickRedirect changeQuickRedirect = CardScanJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14970687)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14970687);
            return;
        }

        // If the call's args contain "appID", ScanResultBridge is used. Otherwise the default
        // handler is used, and it receives this handler as its error listener.
        if (jsBean().args.contains(KEY_APP_ID)) {
            jsAdapter = new ScanResultBridge();
        } else {
            jsAdapter = new DefaultScanResultHandler(this);
        }

        if (jsHost().getActivity() != null) {
            // The listener is registered before parsing and starting, so it is in place before
            // startScanner launches the scan.
            CardScanner.getInstance().setListener(callback);
            RecognizeConfig recognizeConfig = jsAdapter.parseConfig(jsBean());
            if (recognizeConfig == null) {
                return;
            }
            CardScanner.getInstance().startScanner(jsHost().getActivity(), recognizeConfig);
        } else {
            // Without a host activity, nothing can be launched, so the page gets error 1000 with
            // its table message right away.
            jsCallbackError(1000,
                    ErrorMessageTable.getErrorMessage(1000));
        }
    }

    @Override
    public void onJsError(int errorCode, String errorMsg) {
        ChangeQuickRedirect changeQuickRedirect = CardScanJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, 537020)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, 537020);
            return;
        }

        jsCallbackError(errorCode, errorMsg);
    }

    @Override
    public String getSignature() {
        ChangeQuickRedirect changeQuickRedirect = CardScanJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8399172)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8399172);
        }

        return "fQdvfG9rhcwTbEvYdmIiIL7vnutK2Y4fZ6X4uEYukGMk88RZ9Nt6/zKS1Nhs9zo6ojtDvgw6LhWWJz7lIzGBTg==";
    }
}
