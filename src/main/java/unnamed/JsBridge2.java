package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.CommonJsHost;
import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.jshandler.CaptureJsHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The KNB bridge of one Recce instance in one Activity: runs KNB bridge methods for the bundle on
 * a host bound to the Activity and turns each answer into the call's JsCallback3. A bundle that
 * subscribes to a lifecycle event ("appear", "disappear", "foreground", "background") hears it
 * through notifyLifecycle.
 */
public class JsBridge2 {

    private final CommonJsHost host;
    private final List<BridgeManager> calls = new CopyOnWriteArrayList<>();
    private final Map<String, List<JsCallback3>> subscribers = new ConcurrentHashMap<>();

    public JsBridge2(final Activity activity) {
        host = new CommonJsHost(activity) {
            @Override
            public void getCapture(String captureType, CaptureJsHandler.BitmapCallbackListener listener) {
                try {
                    View decor = activity.getWindow().getDecorView();
                    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
                    decor.draw(new Canvas(bitmap));
                    listener.onGetBitmap(bitmap, Bitmap.CompressFormat.JPEG);
                } catch (OutOfMemoryError e) {
                    listener.onOOM();
                }
            }
        };
    }

    public void dispatch(RecceInstanceManager instanceManager, String method, String data, String callbackId, JsCallback3 jsCallback) {
        dispatch(instanceManager, method, data, callbackId, jsCallback, true);
    }

    /**
     * Runs the KNB method with its JSON arguments. subscribe and unsubscribe keep or drop the
     * callback for the lifecycle event named by the "action" argument. Without needCallback the
     * answer is dropped.
     */
    public void dispatch(RecceInstanceManager instanceManager, String method, String data, String callbackId, final JsCallback3 jsCallback, boolean needCallback) {
        if ("subscribe".equals(method) || "unsubscribe".equals(method)) {
            String action = "";
            try {
                action = new JSONObject(data).optString("action");
            } catch (JSONException ignored) {
            }
            List<JsCallback3> list = subscribers.get(action);
            if ("subscribe".equals(method) && jsCallback != null) {
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    subscribers.put(action, list);
                }
                list.add(jsCallback);
            } else if ("unsubscribe".equals(method)) {
                subscribers.remove(action);
            }
            return;
        }
        final JsCallback3 answer = needCallback ? jsCallback : null;
        final BridgeManager[] self = new BridgeManager[1];
        BridgeManager manager = new BridgeManager(host, new JsCallback() {
            @Override
            public void jsCallback(JSONObject result) {
                calls.remove(self[0]);
                if (answer == null) {
                    return;
                }
                if (result == null) {
                    answer.onFail("result is null");
                    return;
                }
                String status = result.optString("status");
                if ("fail".equals(status) || "error".equals(status)) {
                    answer.onFail(result.optString("errMsg", result.toString()));
                } else {
                    answer.onSuccess(result.toString());
                }
            }
        });
        self[0] = manager;
        calls.add(manager);
        manager.invoke(method, data, callbackId);
    }

    /** Tells every subscriber of the event that it happened. */
    public void notifyLifecycle(String lifecycle) {
        List<JsCallback3> list = subscribers.get(lifecycle);
        if (list == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("action", lifecycle);
        } catch (JSONException ignored) {
        }
        for (JsCallback3 callback : list) {
            callback.onSuccess(event.toString());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BridgeManager manager : calls) {
            manager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BridgeManager manager : calls) {
            manager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** Ends every call and drops every subscriber; the Activity is going away. */
    public void destroy() {
        for (BridgeManager manager : calls) {
            manager.destory();
        }
        calls.clear();
        subscribers.clear();
    }
}
