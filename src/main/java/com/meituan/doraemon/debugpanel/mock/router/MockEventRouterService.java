package com.meituan.doraemon.debugpanel.mock.router;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.dianping.titans.js.CommonJsHost;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.jshandler.CaptureJsHandler;
import com.meituan.doraemon.api.router.IMCEventReceiver;
import com.meituan.doraemon.api.router.MCEventRouter;
import com.meituan.doraemon.debugpanel.mock.IMockService;
import com.meituan.doraemon.debugpanel.mock.log.MockLog;
import com.meituan.doraemon.sdk.MCEnviroment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MockEventRouterService implements IMockService {
    /**
     * Registration and the MC unregister calls both use this name with the "mc" key, so MC
     * unregistering does not depend on the action.
     */
    public static final String MOCK_OTHER_MINIAPP_NAME = "mock-test";

    public Map<String, Object> resultData;
    public Map<String, BroadcastReceiver> broadcastReceiverMap;
    public CommonJsHost commonJsHost;

    /**
     * Held weakly; the activity is only fetched when the shared JS host is first created.
     */
    public WeakReference<Activity> activity;

    public MockEventRouterService(Activity activity) {
        this.activity = new WeakReference<>(activity);
        resultData = new HashMap<>(1);
        broadcastReceiverMap = new HashMap<>(1);
    }

    public boolean mockRegisterReceiver(final String type, final String action) {
        switch (type) {
            case "MC":
                MCEventRouter.getInstance().registerReceiver("mc", MOCK_OTHER_MINIAPP_NAME, new IMCEventReceiver() {
                    @Override
                    public void onReceive(String actionReceiver, String data) {
                        // Data for any other action that reaches this receiver is dropped.
                        if (action.equals(actionReceiver)) {
                            resultData.put(getTypeAndAction(type, action), data);
                        }
                    }
                });
                break;
            case "KNB":
                if (commonJsHost == null) {
                    commonJsHost = new CommonJsHost(activity.get()) {
                        @Override
                        public void getCapture(String jdCallBack, CaptureJsHandler.BitmapCallbackListener bitmapDataListener) {

                        }
                    };
                    JsHandlerFactory.addJsHost(commonJsHost);
                }
                // Each subscribe binds a new handler to the same resultData map and key scheme.
                commonJsHost.subscribe(action, new CustomKNBJsHandler(resultData, type, action));
                break;
            case "Native":
                IntentFilter intentFilter = new IntentFilter(action);
                BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        resultData.put(getTypeAndAction(type, action), intent.getStringExtra("data"));
                    }
                };
                // put returns any receiver already held for this action; it is unregistered so
                // only the newest receiver writes data for the action.
                BroadcastReceiver previousReceiver = broadcastReceiverMap.put(action, broadcastReceiver);
                if (previousReceiver != null) {
                    LocalBroadcastManager.getInstance(MCEnviroment.getAppContext()).unregisterReceiver(previousReceiver);
                }
                LocalBroadcastManager.getInstance(MCEnviroment.getAppContext()).registerReceiver(broadcastReceiver, intentFilter);
                break;
            default:
                MockLog.e("\u4e0d\u652f\u6301\u8be5\u7c7b\u578b\u7684\u4e8b\u4ef6\u8def\u7531Mock");
                return false;
        }
        return true;
    }

    public boolean mockUnregisterReceiver(String type, String action) {
        switch (type) {
            case "MC":
                // Removes the single "mc" registration under the mock name, whatever the action.
                MCEventRouter.getInstance().unregisterReceiver("mc", MOCK_OTHER_MINIAPP_NAME);
                break;
            case "KNB":
                if (commonJsHost != null) {
                    commonJsHost.unsubscribe(action);
                }
                break;
            case "Native":
                BroadcastReceiver receiver = broadcastReceiverMap.get(action);
                if (receiver != null) {
                    LocalBroadcastManager.getInstance(MCEnviroment.getAppContext()).unregisterReceiver(receiver);
                }
                break;
            default:
                MockLog.e("\u4e0d\u652f\u6301\u8be5\u7c7b\u578b\u7684\u4e8b\u4ef6\u8def\u7531Mock");
                return false;
        }
        // Reached only for the supported types; clears the stored data so a later read returns
        // null until new data arrives.
        resultData.remove(getTypeAndAction(type, action));
        return true;
    }

    public String mockGetReceiverData(String type, String action) {
        // Returns null if nothing has been received for this type and action.
        return (String) resultData.get(getTypeAndAction(type, action));
    }

    public boolean mockPublisher(String type, String action, String data) {
        switch (type) {
            case "MC":
                MCEventRouter.getInstance().send(action, data);
                break;
            case "KNB":
                if (commonJsHost == null) {
                    commonJsHost = new CommonJsHost(activity.get()) {
                        @Override
                        public void getCapture(String jdCallBack, CaptureJsHandler.BitmapCallbackListener bitmapDataListener) {

                        }
                    };
                    JsHandlerFactory.addJsHost(commonJsHost);
                }
                // Published payload has the form {"action": action, "data": data}.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", action);
                    jsonObject.put("data", data);
                } catch (JSONException e){

                }
                commonJsHost.publish(jsonObject);
                break;
            case "Native":
                // The intent action equals the action string that Native receivers filter on, and
                // the "data" extra is the one their onReceive reads.
                Intent intent = new Intent(action);
                intent.putExtra("data", data);
                LocalBroadcastManager.getInstance(MCEnviroment.getAppContext()).sendBroadcast(intent);
                break;
            default:
                MockLog.e("\u4e0d\u652f\u6301\u8be5\u7c7b\u578b\u7684\u4e8b\u4ef6\u8def\u7531Mock");
                return false;

        }
        return true;
    }

    @Override
    public void destroy() {
        if (commonJsHost != null) {
            // Unregistered from the factory before the reference is dropped, so the next KNB use
            // creates and registers a new host.
            JsHandlerFactory.removeJsHost(commonJsHost);
            commonJsHost = null;
        }

        if (broadcastReceiverMap != null && broadcastReceiverMap.size() > 0) {
            for (BroadcastReceiver broadcastReceiver : broadcastReceiverMap.values()) {
                LocalBroadcastManager.getInstance(MCEnviroment.getAppContext()).unregisterReceiver(broadcastReceiver);
            }
            broadcastReceiverMap.clear();
            broadcastReceiverMap = null;
        }
        // Runs unconditionally, even if no MC receiver was registered.
        MCEventRouter.getInstance().unregisterReceiver("mc", MOCK_OTHER_MINIAPP_NAME);
    }

    @Override
    public String getName() {
        return "MockEventRouterService";
    }

    public static String getTypeAndAction(String type, String action) {
        return type + "://" + action;
    }
}
