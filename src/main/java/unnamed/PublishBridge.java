package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.recce.bridge.RecceInterface;

/**
 * Publishes an event of the bundle to the other pages of the app: a local broadcast of the action,
 * its data (JSON text) in the "data" extra. Answers "1" once sent, "0" when no receiver took it.
 */
public class PublishBridge extends CustomApi {

    @RecceInterface(paramsList = {"action", "data"}, resultList = {})
    public void publish(String action, JsonObject data, JsCallback3 callback) {
        Context context = getContext();
        if (TextUtils.isEmpty(action) || context == null) {
            if (callback != null) {
                callback.onFail(TextUtils.isEmpty(action) ? "action is empty" : "context is null");
            }
            return;
        }
        Intent intent = new Intent(action);
        intent.putExtra("data", data == null ? "{}" : data.toString());
        boolean received = LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
        if (callback != null) {
            callback.onSuccess(received ? "1" : "0");
        }
    }
}
