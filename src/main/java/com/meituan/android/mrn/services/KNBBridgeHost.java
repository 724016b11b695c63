/*
 * Bridges MRN calls from React Native to KNB JS handlers for one Activity. Each invokeMethod call
 * builds a new BridgeManager on the shared CommonJsHost and keeps it in mCalls. The result comes
 * back either once through a Callback or repeatedly as "MRNKNBEvent" device events.
 * onActivityResult and onRequestPermissionsResult pass their results to every kept manager, and
 * destroy tears the managers down and empties the list. The constructor and each method first
 * check PatchProxy and skip their own body when it takes the call.
 */
package com.meituan.android.mrn.services;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.CommonJsHost;
import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.jshandler.CaptureJsHandler;
import com.dianping.titans.js.jshandler.JsHandler;
import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.meituan.android.mrn.engine.MRNInstanceManager;
import com.meituan.android.mrn.utils.AppUtil;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.mrn.utils.LoganUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class KNBBridgeHost {
    public static final String MRN_KNB_INVOKE_TAG = "mrnKnb_invoke";
    public static final String TAG = "KNBBridgeHost";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds every manager created by invokeMethod until destroy. Being copy-on-write, each loop
     * over it walks a snapshot, so an invoke arriving mid-loop doesn't throw
     * ConcurrentModificationException.
     */
    public List<BridgeManager> mCalls;
    /**
     * One host is shared by all managers and built in the constructor with the owning Activity. It
     * stays null if the constructor's patch dispatch is taken, which is why publish checks it.
     */
    public CommonJsHost mCommonJsHost;

    static {
        Paladin.record(2355509464362570810L);
    }

    public KNBBridgeHost(final Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect changeQuickRedirect = KNBBridgeHost.changeQuickRedirect;
        // When PatchProxy reports support for this method id, the arguments go to accessDispatch
        // and nothing below runs, leaving both fields unset.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11651724)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11651724);
            return;
        }
        mCalls = new CopyOnWriteArrayList<>();
        mCommonJsHost = new CommonJsHost(activity) {
            @Override
            public void getCapture(String captureType, CaptureJsHandler.BitmapCallbackListener listener) {
                try {
                    // Screenshots the activity and returns it as JPEG whatever captureType says;
                    // captureType only reaches the log.
                    listener.onGetBitmap(AppUtil.getCaptureScreen(activity), Bitmap.CompressFormat.JPEG);
                } catch (OutOfMemoryError e) {
                    // A large screenshot can exhaust memory, so the listener is told through onOOM
                    // rather than letting the error escape the bridge call.
                    listener.onOOM();
                    FLog.i("[KNBBridgeHost@getCapture]",
                            String.format("method:getCapture captureType:%s", captureType));
                }
            }
        };
    }

    public void destroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KNBBridgeHost.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14174270)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14174270);
            return;
        }
        for (BridgeManager manager : mCalls) {
            // Each manager gets its own teardown before the list is cleared, so no later result
            // loop reaches a torn-down manager.
            manager.destory();
        }
        mCalls.clear();
    }

    public void invokeMethod(
            final ReactContext reactContext, final String method, final String params, final String callbackId,
            final Callback callback, final boolean continueCallback) {
        // The boolean is packed as a Byte, 1 for true and 0 for false, so it fits the Object[]
        // handed to PatchProxy.
        Object[] args = {reactContext, method, params, callbackId, callback,
                new Byte(continueCallback ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = KNBBridgeHost.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16454455)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16454455);
            return;
        }
        // A fresh manager per call keeps each callbackId tied to its own JsCallback; with
        // continueCallback that callback may fire many times.
        BridgeManager manager = new BridgeManager(mCommonJsHost, new JsCallback() {
            @Override
            public void jsCallback(JSONObject object) {
                String details = String.format("method:%s invokeParams:%s callbackId:%s jsCallbackResult:%s",
                        method, params, callbackId, object == null ? "" : object.toString());
                // Continuous callbacks go out as device events; one-shot ones through the callback.
                if (continueCallback) {
                    if (reactContext != null) {
                        WritableNativeMap map = new WritableNativeMap();
                        map.putString("callbackId", callbackId);
                        try {
                            // If conversion throws, the error is logged and the map is still
                            // emitted carrying only callbackId, so JS gets the event without a
                            // result.
                            map.putMap("result", ConversionUtil.jsonToReact(object));
                        } catch (Throwable e) {
                            FLog.e("[KNBBridgeHost@jsCallback]", "KNBBridgeHost", e);
                        }
                        LoganUtil.i("[KNBBridgeStrategy@jsCallback]",
                                "emitDeviceEventMessage :"
                                + MRNInstanceManager.emitDeviceEventMessage(reactContext, "MRNKNBEvent", map)
                                + " & method : " + method);
                    } else {
                        LoganUtil.i("[KNBBridgeStrategy@jsCallback]", "reactContext is null& method is " + method);
                    }
                } else {
                    // A one-shot result is sent only when both callback and object exist. For
                    // example, a null object with a live callback sends nothing and logs "result
                    // is null" with the call details.
                    if (callback != null && object != null) {
                        callback.invoke(callbackId, object.toString());
                    } else {
                        if (callback == null) {
                            LoganUtil.i("[KNBBridgeStrategy@jsCallback]", "callback is null, " + details);
                        }
                        if (object == null) {
                            LoganUtil.i("[KNBBridgeStrategy@jsCallback]", "result is null, " + details);
                        }
                    }
                }
            }
        });
        // Added before invoke, so a handler that starts an activity or a permission request is
        // already listed when its result comes back.
        mCalls.add(manager);
        manager.invoke(method, params, callbackId, JsHandler.Source.MRN);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Object[] args = {new Integer(requestCode), new Integer(resultCode), intent};
        ChangeQuickRedirect changeQuickRedirect = KNBBridgeHost.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4347025)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4347025);
            return;
        }
        for (BridgeManager manager : mCalls) {
            // Every kept manager sees every result; matching the requestCode to the right handler
            // is left to BridgeManager.
            manager.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Object[] args = {new Integer(requestCode), permissions, grantResults};
        ChangeQuickRedirect changeQuickRedirect = KNBBridgeHost.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16443528)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16443528);
            return;
        }
        for (BridgeManager manager : mCalls) {
            manager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void publish(String params) {
        Object[] args = {params};
        ChangeQuickRedirect changeQuickRedirect = KNBBridgeHost.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11310213)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11310213);
            return;
        }
        CommonJsHost jsHost = this.mCommonJsHost;
        // Without a host, publish does nothing.
        if (jsHost != null) {
            jsHost.publish(params);
        }
    }
}
