/*
 * Connects one mini-app's event handler to the shared MCEventRouter singleton. registerReceiver
 * first subscribes the mini-app id to each action the filter lists, then registers a receiver
 * under that id. Each incoming action that the filter accepts has its JSON parameters parsed into
 * a map and is handed to the handler on the UI thread. unregisterReceiver reverses both steps by
 * reading the same filter's action list again, so if that list changes between the two calls, the
 * subscriptions removed are not the ones that were made.
 */
package com.meituan.doraemon.container.event;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.event.ActionFilter;
import com.meituan.doraemon.api.event.IMCEventHandle;
import com.meituan.doraemon.api.router.IMCEventReceiver;
import com.meituan.doraemon.router.MCEventRouter;
import com.meituan.doraemon.thread.MCThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class MCEmitEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Key used both for the action subscriptions and for the receiver registration, so the two
     * calls must use the same value.
     */
    private String miniAppId;

    private IMCEventHandle handle;

    private ActionFilter filter;

    public MCEmitEvent(@NonNull String miniAppId, @NonNull IMCEventHandle handle) {
        // If PatchProxy reports a patch, the call is dispatched there and the fields stay unset.
        if (PatchProxy.isSupport(new Object[]{miniAppId, handle}, this, changeQuickRedirect, false, "c392c6fc317dd8d88ed0f6cff629e75f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{miniAppId, handle}, this, changeQuickRedirect, false, "c392c6fc317dd8d88ed0f6cff629e75f");
            return;
        }
        this.miniAppId = miniAppId;
        this.handle = handle;
        // The two-argument form always gets a DefaultActionFilter, so its action list is
        // subscribed and every delivered action passes.
        this.filter = new DefaultActionFilter();
    }

    /**
     * With a null filter, no actions are subscribed or unsubscribed, and every action that reaches
     * the receiver is accepted.
     */
    public MCEmitEvent(@NonNull String miniAppId, @NonNull IMCEventHandle handle, ActionFilter filter) {
        if (PatchProxy.isSupport(new Object[]{miniAppId, handle, filter}, this, changeQuickRedirect, false, "e15821d0c30b8d5b321cc7cfab1525a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{miniAppId, handle, filter}, this, changeQuickRedirect, false, "e15821d0c30b8d5b321cc7cfab1525a5");
            return;
        }
        this.miniAppId = miniAppId;
        this.handle = handle;
        this.filter = filter;
    }

    public void registerReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "756eb535c6d9252b7270dbc91f54d1f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "756eb535c6d9252b7270dbc91f54d1f3");
            return;
        }
        // Subscriptions are made before the receiver is registered; a null filter or an empty
        // action list subscribes nothing.
        if (this.filter != null && this.filter.getActions().size() > 0) {
            for (String action : this.filter.getActions()) {
                MCEventRouter.getInstance().subscribe(action, this.miniAppId);
            }
        }
        // A new anonymous receiver is created on every call; it reads filter and handle from this
        // instance when each event arrives, not at registration.
        MCEventRouter.getInstance().registerReceiver(miniAppId, new IMCEventReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive( final String action, final String jsonParams) {
                if (PatchProxy.isSupport(new Object[]{action, jsonParams}, this, changeQuickRedirect, false, "da08201ea8e991f79e74b023d4ad8c2b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{action, jsonParams}, this, changeQuickRedirect, false, "da08201ea8e991f79e74b023d4ad8c2b");
                    return;
                }
                // The filter check runs on whatever thread the router calls onReceive from, before
                // any switch to the UI thread.
                boolean pass = filter == null || filter.filter(action);
                if (pass) {
                    // JSON parsing and delivery both run on the UI thread, so handle.process is
                    // always called there.
                    MCThreadUtil.executeOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa52e75a07a663e6dd2eda41a2d7b708", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa52e75a07a663e6dd2eda41a2d7b708");
                                return;
                            }
                            if (handle != null) {
                                HashMap<String, Object> map;
                                // TextUtils.isEmpty treats null and "" alike, and both give an
                                // empty map without invoking Gson.
                                if (!TextUtils.isEmpty(jsonParams)) {
                                    try {
                                        Gson gson = new Gson();
                                        // Parsing into a raw HashMap makes Gson pick value types
                                        // itself: numbers arrive as Double and nested objects as
                                        // Gson's own map type, for example {"n":1} yields n = 1.0.
                                        map = gson.fromJson(jsonParams, HashMap.class);
                                    } catch (JsonSyntaxException e) {
                                        // Malformed JSON is logged and replaced with an empty map,
                                        // so the handler still receives the action.
                                        map = new HashMap<>();
                                        MCLog.codeLog("MCEmitEvent", e.getCause());
                                    }
                                } else {
                                    map = new HashMap<>();
                                }
                                // The action name is logged before the handler runs, including
                                // when the parameters failed to parse.
                                MCLog.logan("MCEmitEvent:" + action);
                                handle.process(action, map);
                            }
                        }
                    });

                }
            }
        });
    }

    public void unregisterReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da674364757e7af2ca23738fc069339e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da674364757e7af2ca23738fc069339e");
            return;
        }
        // Reads the filter's current action list, mirroring registerReceiver, then drops the
        // receiver registered under the same id.
        if (this.filter != null && this.filter.getActions().size() > 0) {
            for (String action : this.filter.getActions()) {
                MCEventRouter.getInstance().unSubscribe(action, this.miniAppId);
            }
        }
        MCEventRouter.getInstance().unRegisterReceiver(this.miniAppId);
    }
}
