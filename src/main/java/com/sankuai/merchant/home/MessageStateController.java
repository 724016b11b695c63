package com.sankuai.merchant.home;

import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.sankuai.merchant.home.model.MessageTabSubscribeModule;

import unnamed.AppEnvironment;
import unnamed.AudioEventListener;
import unnamed.DelegateUtils;
import unnamed.GsonProvider;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.MerchantStorage;

/**
 * Bridges front-end events to a MessageStateView. It keeps the last applied module in state and
 * the last raw payload in cachedState, and it persists a copy so a later start can call
 * applyCachedState.
 */
public class MessageStateController {
    private static final String CACHE_KEY_MESSAGE_CENTER_STATE = "message_center_native_state";
    private static final String TAG = "MessageStateController";
    
    public MessageStateView view;
    public MessageTabSubscribeModule state;
    public AudioEventListener stateListener;
    public AudioEventListener unreadListener;
    public String cachedState;
    
    public MessageStateController(MessageStateView view) {
        this.view = view;
    }
    
    /**
     * 注册前端事件监听
     */
    public void registerListeners() {
        // The null checks mean repeated calls register each listener at most once.
        // unregisterListeners clears both fields, so a later call creates and registers fresh
        // listeners.
        if (stateListener == null) {
            stateListener = new AudioEventListener() {
                @Override
                public void onEvent(String eventName, String eventType, JsonObject params, String extra) {
                    if (params == null) {
                        return;
                    }
                    try {
                        String stateJson = params.toString();
                        // 增量比对：若数据未变化则不触发刷新
                        if (stateJson.equals(cachedState)) {
                            return;
                        }
                        // cachedState is updated before parsing. If the parse of a payload throws,
                        // an identical repeat of that payload is still skipped.
                        cachedState = stateJson;
                        
                        // Parsing and the cache write run on the calling thread, and the write
                        // happens even while the view is detached. Only applyState is deferred to
                        // the main thread.
                        MessageTabSubscribeModule model = JsonUtils.fromJson(params, MessageTabSubscribeModule.class);
                        
                        // 前端监听到update后，更新本地缓存
                        saveStateToCache(params);
                        LogUtils.warnFormat("%s %s %s",TAG, "前端 StateReceiver data:", stateJson);
                        
                        // 禁止子线程改UI, 在主线程回调
                        runOnMainThread(() -> applyModule(model));
                    } catch (Exception e) {
                        LogUtils.debugWithFormat("%s %s", TAG, "messageCenterNativeStateChanged监听失败: " + e.getMessage());
                    }
                }
                
                private void applyModule(MessageTabSubscribeModule module) {
                    MessageStateController.this.applyState(module);
                }
            };
            DelegateUtils.addAudioEventListener("messageCenterNativeStateChanged", "kdb-message", stateListener);
        }
        
        if (unreadListener == null) {
            unreadListener = new AudioEventListener() {
                @Override
                public void onEvent(String eventName, String eventType, JsonObject data, String extra) {
                    try {
                        // A missing, null or JSON-null count is ignored. A non-numeric count makes
                        // getAsInt throw, and the catch below logs it.
                        if (data != null && data.has("count") && !data.get("count").isJsonNull()) {
                            int count = data.get("count").getAsInt();
                            // 只更新在线聊未读数
                            runOnMainThread(() -> setUnreadCount(count));
                        }
                    } catch (Exception e) {
                        LogUtils.debugWithFormat("%s %s", TAG, "onUnreadCountChanged监听失败: " + e.getMessage());
                    }
                }

                private void setUnreadCount(int count) {
                    view.setOnlineChatUnreadCount(count);
                }
            };
            DelegateUtils.addAudioEventListener("onUnreadCountChanged", "kdb-message", unreadListener);
        }
    }

    /**
     * 取消注册事件监听
     */
    public void unregisterListeners() {
        if (stateListener != null) {
            DelegateUtils.updateStatus("messageCenterNativeStateChanged", "kdb-message", stateListener);
            stateListener = null;
        }

        if (unreadListener != null) {
            DelegateUtils.updateStatus("onUnreadCountChanged", "kdb-message", unreadListener);
            unreadListener = null;
        }
    }
    
    private void runOnMainThread(Runnable action) {
        // On the main thread the action runs synchronously. On any other thread it is queued
        // through the view.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            view.post(action);
        }
    }
    
    /**
     * 将前端监听的状态数据进行本地缓存
     */
    private void saveStateToCache(com.google.gson.JsonObject stateJson) {
        if (stateJson == null) {
            return;
        }
        try {
            MerchantStorage.INSTANCE.putString(
                    AppEnvironment.getApplication(), CACHE_KEY_MESSAGE_CENTER_STATE, stateJson.toString());
        } catch (Exception e) {
            LogUtils.debugWithFormat("%s %s", TAG, "saveStateToCache failed: " + e.getMessage());
        }
    }
    
    /**
     * 将本地缓存状态数据转为 MessageTabSubscribeModule 对象后应用
     */
    public void applyCachedState() {
        if (!view.isAttached()) {
            return;
        }
        try {
            // The empty default stands for no cache and is caught by the isEmpty check.
            String stateStr = MerchantStorage.INSTANCE.getString(
                    AppEnvironment.getApplication(), CACHE_KEY_MESSAGE_CENTER_STATE, "");
            if (TextUtils.isEmpty(stateStr)) {
                return;
            }
            // This path never touches cachedState, so the first live event carrying the same JSON
            // is still applied.
            MessageTabSubscribeModule model = GsonProvider.getGson().fromJson(stateStr, MessageTabSubscribeModule.class);
            applyState(model);
            LogUtils.warnFormat("%s %s", TAG, "apply cached message center state");
        } catch (Exception e) {
            LogUtils.debugWithFormat("%s %s", TAG, "applyCachedState failed: " + e.getMessage());
        }
    }
    
    /**
     * 应用状态数据到布局
     */
    public void applyState(MessageTabSubscribeModule module) {
        // Detached views and null modules are ignored, and in both cases state keeps its previous
        // value.
        if (!view.isAttached()) {
            return;
        }
        if (module == null) {
            return;
        }
        LogUtils.warnFormat("%s %s", TAG, "applyState: " + module.toString());
        state = module;
        view.applyLayout(module);
    }
    
    /**
     * Returns null until the first applyState that gets past the attach and null checks.
     */
    public MessageTabSubscribeModule getState() {
        return state;
    }
    
    public interface MessageStateView {
        boolean isAttached();
        void applyLayout(MessageTabSubscribeModule state);
        void setOnlineChatUnreadCount(int count);
        /**
         * Used to hop to the main thread when an event arrives on another thread.
         */
        void post(Runnable action);
    }
}
