package com.dianping.titans.js.jshandler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.JsHost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the plain stand-in for the Titans/KNB web-container SDK (the maker's own, not served):
 * the base of every bridge method. The factory sets the host (the page's container) and the bean
 * (the call); exec does the work and answers with jsCallback / jsCallbackError, which run the
 * page's callback through the host's WebView. A handler may answer more than once
 * (progress, then result).
 */
public abstract class BaseJsHandler implements JsHandler {
    /** Handler types as jsHandlerType reports them. */
    public static final int JS_HANDLER_TYPE_DEFAULT = 0;

    protected JsHost mJsHost;
    protected JsBean mJsBean;
    private boolean mCancelled;
    /** Set when the call comes from native code (BridgeManager): answers go to it, not the page. */
    private JsCallback mJsCallback;

    public abstract void exec();

    public void setJsHost(JsHost jsHost) {
        mJsHost = jsHost;
    }

    public void setJsCallback(JsCallback jsCallback) {
        mJsCallback = jsCallback;
    }

    public void setJsBean(JsBean jsBean) {
        mJsBean = jsBean;
    }

    @Override
    public JsHost jsHost() {
        return mJsHost;
    }

    @Override
    public JsBean jsBean() {
        if (mJsBean == null) {
            mJsBean = new JsBean();
        }
        return mJsBean;
    }

    /** Signature the factory registered for this method; null when the method needs none. */
    public String getSignature() {
        return null;
    }

    /** Version of this bridge method's answer format, sent back as _apiVersion by some handlers. */
    public String getApiVersion() {
        return "1.0.0";
    }

    /** Whether the app holds the given runtime permission. */
    public static boolean isPermissionGranted(Context context, String permission) {
        return context != null && permission != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public int jsHandlerType() {
        return JS_HANDLER_TYPE_DEFAULT;
    }

    /** The business scene token used for privacy-checked access (camera, files, contacts). */
    public String getSceneToken() {
        JsBean bean = jsBean();
        String token = bean.argsJson.optString("sceneToken", "");
        if (TextUtils.isEmpty(token) && mJsHost != null && mJsHost.getContext() != null) {
            token = mJsHost.getContext().getPackageName();
        }
        return token;
    }

    @Override
    public void doExec() {
        if (mCancelled) {
            return;
        }
        try {
            exec();
        } catch (Exception e) {
            jsCallbackError(-1, "exec failed: " + e.getMessage());
        }
    }

    @Override
    public void cancel() {
        mCancelled = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The host page went to the background / came back. */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void jsCallback() {
        jsCallback(new JSONObject());
    }

    @Override
    public void jsCallback(String result) {
        JSONObject json;
        try {
            json = result == null ? new JSONObject() : new JSONObject(result);
        } catch (JSONException e) {
            json = new JSONObject();
            try {
                json.put("result", result);
            } catch (JSONException ignored) {
            }
        }
        jsCallback(json);
    }

    @Override
    public void jsCallback(JSONObject result) {
        if (result == null) {
            result = new JSONObject();
        }
        try {
            if (!result.has("status")) {
                result.put("status", "success");
            }
        } catch (JSONException ignored) {
        }
        sendToPage(result);
    }

    public void jsCallbackError(int errorCode, String errorMsg) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", "fail");
            result.put("errorCode", errorCode);
            result.put("errMsg", errorMsg);
        } catch (JSONException ignored) {
        }
        sendToPage(result);
    }

    public void jsCallbackErrorMsg(String errorMsg) {
        jsCallbackError(-1, errorMsg);
    }

    /** Runs the page's callback for this call with the given result. */
    private void sendToPage(JSONObject result) {
        if (mCancelled) {
            return;
        }
        if (mJsCallback != null) {
            mJsCallback.jsCallback(result);
            return;
        }
        if (mJsHost == null) {
            return;
        }
        String callbackId = jsBean().callbackId;
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        final String js = "javascript:window.DPApp && window.DPApp.callback && window.DPApp.callback("
                + JSONObject.quote(callbackId) + "," + result.toString() + ");";
        mJsHost.post(new Runnable() {
            @Override
            public void run() {
                mJsHost.loadJs(js);
            }
        });
    }
}
