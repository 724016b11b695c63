/*
 * Caches a device UUID from the GetUUID singleton and hands it out either synchronously or through
 * a callback. fetchUuid returns the cached value when there is one; otherwise it registers a
 * one-shot listener and then asks GetUUID directly. A value from the direct call is cached and
 * passed to the callback at once. Otherwise the listener later posts the value to a main-looper
 * Handler, which caches it and invokes the callback on the main thread. All paths share the static
 * uuid field, which setUuid can also overwrite.
 */
package com.sankuai.merchant.enviroment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.uuid.GetUUID;
import com.meituan.uuid.UUIDListener;

/**
 * 移动端唯一ID提供类。
 * <p>
 * 使用方法：主动调用获取、被动监听均可。
 */
public final class UuidProvider {

    static {
        com.meituan.android.paladin.b.a("607658ca82fa157c70ac5118af3344b8");
    }

    public static String uuid = "";

    public static String setUuid(String u) {
        uuid = u;
        return uuid;
    }

    public static String getCachedUuid() {
        return uuid;
    }

    /**
     * 同步方式获取uuid，未获取到时返回空字符串。
     */
    public static String getUuid() {
        return fetchUuid(null);
    }

    public static String fetchUuid(MerchantEnv.UuidCallback uuidCallback) {
        if (!TextUtils.isEmpty(uuid)) {
            if (uuidCallback != null) {
                uuidCallback.onUuidReady(uuid);
            }
            return uuid;
        }
        // 获取到单例模式的GetUUID对象  
        final GetUUID uuidClient = GetUUID.getInstance();
        // Without a client no listener is registered, so the callback is never invoked.
        if (uuidClient == null) {
            return "";
        }
        // 注册一个获取 UUID 的回调方法
        uuidClient.registerUUIDListener(new UUIDListener() {
            @Override
            public void notify(Context context, String u) {
                // Unregisters on the first notify so later notifications do not post again.
                uuidClient.unregisterUUIDListener(this);
                UuidHandler handler = new UuidHandler(uuidCallback);
                // The what code 1024 is the one handleMessage accepts, and the value travels as
                // obj.
                Message message = Message.obtain(handler, 1024, u);
                handler.sendMessage(message);
            }
        }
        );
        // Because the listener is registered first, a notify triggered by this request reaches it.
        String u = uuidClient.getUUID(MerchantEnv.getApplication());
        if (!TextUtils.isEmpty(u)) {
            setUuid(u);
            if (uuidCallback != null) {
                uuidCallback.onUuidReady(u);
            }
            return uuid;
        }
        // An empty return means the value is still pending; if it arrives, it comes through
        // UuidHandler.
        return "";
    }

    private static class UuidHandler extends Handler {

        public MerchantEnv.UuidCallback callback;

        public UuidHandler(MerchantEnv.UuidCallback callback) {
            // Bound to the main looper, so the cache write and the callback run on the UI thread
            // whatever thread notify came from.
            super(Looper.getMainLooper());
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.what == 1024) {
                String uuidValue = (String) msg.obj;
                // An empty notified value is dropped: the cache stays unchanged and the callback
                // is not called.
                if (!TextUtils.isEmpty(uuidValue)) {
                    UuidProvider.setUuid(uuidValue);
                    if (this.callback != null) {
                        callback.onUuidReady(UuidProvider.getCachedUuid());
                    }
                }
            }
        }
    }
}
