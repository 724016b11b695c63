package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the ids of the pushes this device has received (the last {@link #MAX_IDS}), so that a push
 * that comes again, by another channel, is known as a duplicate; and shows the pushes that are
 * handed to it as notifications.
 */
public class PushTracker {

    static final int MAX_IDS = 100;
    private static final String PREFS_NAME = "push_tracker";
    private static final String KEY_IDS = "received_ids";

    private static volatile PushTracker instance;

    private final Context context;
    private final List<String> receivedIds = new ArrayList<>();

    private PushTracker(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        String stored = prefs().getString(KEY_IDS, "");
        if (!TextUtils.isEmpty(stored)) {
            receivedIds.addAll(Arrays.asList(stored.split(",")));
        }
    }

    public static PushTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (PushTracker.class) {
                if (instance == null) {
                    instance = new PushTracker(context);
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public synchronized boolean isDuplicate(String msgId) {
        return !TextUtils.isEmpty(msgId) && receivedIds.contains(msgId);
    }

    public synchronized void markReceived(String msgId) {
        if (TextUtils.isEmpty(msgId) || receivedIds.contains(msgId)) {
            return;
        }
        receivedIds.add(msgId.replace(",", ""));
        while (receivedIds.size() > MAX_IDS) {
            receivedIds.remove(0);
        }
        prefs().edit().putString(KEY_IDS, TextUtils.join(",", receivedIds)).apply();
    }

    /** A push was shown as a notification: it counts as received. */
    public void onMessageShown(String msgId) {
        markReceived(msgId);
    }

    /** Shows a received push as a notification (which marks it received). */
    public void dispatchMessage(JSONObject msg) {
        if (msg == null) {
            return;
        }
        PushNotifier.getInstance(context).showNotification(msg, msg.toString());
    }

    /** Takes a received push in: it is shown as a notification. */
    public void save(JSONObject msg) {
        dispatchMessage(msg);
    }
}
