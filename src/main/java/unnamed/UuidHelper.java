/*
 * Fetches and caches a device UUID in the static field uuid, delivering it through an optional
 * UuidCallback. getCatUuid returns the cached value at once when set. Otherwise it registers a
 * one-shot GetUUID listener and also tries a synchronous lookup. A value from the listener is
 * posted to UuidHandler on the main thread, which stores it and calls the callback. The callback
 * may therefore run on the calling thread or later on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;
import com.meituan.uuid.UUIDListener;

public final class UuidHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String uuid;

    static {
        com.meituan.android.paladin.a.c(1214293847845720516L);
        // Empty means not yet known; every check in this class uses TextUtils.isEmpty, so null is
        // treated the same way.
        uuid = "";
    }

    public static String getCatUuid(UuidCallback callback) {
        Object[] args = {callback};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8290272)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8290272);
        }
        if (!TextUtils.isEmpty(uuid)) {
            if (callback != null) {
                callback.onUuid(uuid);
            }
            return uuid;
        }

        GetUUID uuidGenerator = GetUUID.getInstance();
        // Without a generator instance the call returns empty and registers nothing, so no
        // callback is ever made.
        if (uuidGenerator == null) {
            return "";
        }
        // Registering before the synchronous lookup lets a value reported during or after getUUID
        // still reach the listener.
        uuidGenerator.registerUUIDListener(new UUIDListener() {
            @Override
            public void notify(Context context, String s) {
                // The listener removes itself on its first notification, so later notifications do
                // not reach it.
                uuidGenerator.unregisterUUIDListener(this);
                Handler uuidHandler = new UuidHandler(callback);
                // The value travels as msg.obj with what set to 1024, the only code UuidHandler
                // acts on.
                uuidHandler.sendMessage(Message.obtain(uuidHandler, 1024, s));
            }
        });
        String uu = uuidGenerator.getUUID(AppEnvironment2.getApplication());
        if (!TextUtils.isEmpty(uu)) {
            uuid = uu;
            if (callback != null) {
                callback.onUuid(uu);
            }
            return uuid;
        }
        // An empty result here means the value may still arrive later through the listener and the
        // callback.
        return "";


    }

    public static String getUuid() {
        return uuid;
    }

    /**
     * Returns its argument so it can be used inline; passing null or empty puts the cache back in
     * its unknown state.
     */
    public static String setUuid(String data) {
        uuid = data;
        return data;
    }

    public static String requestUuid() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 154511)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 154511);
        }
        // With a null callback this only returns the cached or synchronously fetched value; a
        // later asynchronous result is still cached by UuidHandler.
        return UuidHelper.getCatUuid(null);
    }

    // Delivers an asynchronously received UUID to the callback on the main thread
    private static class UuidHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public UuidCallback callback;

        public UuidHandler(UuidCallback callback) {
           // Bound to the main looper, so handleMessage runs on the main thread whatever thread
           // sent the message.
           super(Looper.getMainLooper());
            Object[] args = {callback};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7993802)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7993802);
                return;
            }
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Object[] args = {msg};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12824262)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12824262);
                return;
            }
            if (msg != null) {
                if (msg.what == 1024) {
                    String uuid = (String) msg.obj;
                    // Empty values are dropped without touching the cache or the callback.
                    if (!TextUtils.isEmpty(uuid)) {
                        UuidHelper.setUuid(uuid);
                        if (callback != null) {
                            callback.onUuid(UuidHelper.getUuid());
                        }
                    }
                }
            }
        }
    }

    public interface UuidCallback {
        void onUuid(String uuid);
    }
}
