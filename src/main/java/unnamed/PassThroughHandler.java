package unnamed;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Hands a pass-through push (one that is not shown as a notification) to the app: it is broadcast
 * inside the app's package as com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE with the message
 * text, as the push receivers expect it.
 */
public class PassThroughHandler {

    private PassThroughHandler() {
    }

    public static void handle(Context context, JSONObject message) {
        if (context == null || message == null) {
            return;
        }
        Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        Intent intent = new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE");
        intent.setPackage(appContext.getPackageName());
        intent.putExtra("message", message.toString());
        appContext.sendBroadcast(intent);
    }
}
