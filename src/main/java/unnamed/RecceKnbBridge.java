/*
 * Exposes a Recce method that forwards a KNB bridge call on the current activity's UI thread.
 */
package unnamed;

import android.app.Activity;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.bridge.RecceInterface;
import com.meituan.android.recce.common.bridge.knb.KnbBridgeManager;

public class RecceKnbBridge extends CustomApi {
    static {
        Paladin.record(8916312647166735005L);
    }

    @RecceInterface(paramsList = {}, resultList = {})
    public void callKnbBridge(String namespace, String action, boolean needCallback, String data,JsCallback3 jsCallback) {
        Activity activity = getActivity();
        // Without an activity nothing is dispatched; the callback, if any, is failed with
        // "activity is null".
        if (activity == null) {
            if (jsCallback != null) {
                jsCallback.onFail("activity is null");
            }
            return;
        }
        // runOnUiThread runs the task at once on the UI thread, and from any other thread queues
        // it there.
        activity.runOnUiThread(ShareActionRunnable.create(this, activity, namespace, action, data, jsCallback, needCallback));
    }


    public static void callKnbBridgeOnUi(RecceKnbBridge bridge, Activity activity, String namespace, String action, String data,
                                         JsCallback3 jsCallback, boolean needCallback) {
        // The Recce context is cast to RecceInstanceManager, which throws ClassCastException if it
        // is another type.
        KnbBridgeManager.dispatchJsCall(activity,  (RecceInstanceManager) bridge.getRecceContext(), namespace, action, data, jsCallback, needCallback);
    }
}
