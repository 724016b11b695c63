package unnamed;

import android.util.Log;

/**
 * Receives the chat kit's unread-message cards for the shop; BellKit also hands it to
 * ApiCacheManager as its data source.
 */
public class ShopMessageReceiver implements BusinessCardCallback<Object> {
    public static final ShopMessageReceiver INSTANCE = new ShopMessageReceiver();
    private static final String TAG = "ShopMessageReceiver";

    private ShopMessageReceiver() {
    }

    @Override
    public void onReceive(Object message) {
        Log.d(TAG, "unread message: " + message);
    }

    @Override
    public void onReceiveError(String errorMsg) {
        Log.w(TAG, "unread message error: " + errorMsg);
    }
}
