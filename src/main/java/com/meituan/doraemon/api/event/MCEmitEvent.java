/*
 * Bridges MCEventRouter to an IMCEventHandle for one biz and mini app id pair. registerReceiver
 * subscribes every action the filter lists, then registers a receiver that drops actions the
 * filter rejects, parses the JSON payload into a map and calls the handle inside a runnable given
 * to MCThreadUtil.executeOnUiThread. unregisterReceiver undoes the same subscriptions and removes
 * the receiver, so the two calls belong in pairs with an unchanged filter.
 */
package com.meituan.doraemon.api.event;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.router.IMCEventReceiver;
import com.meituan.doraemon.api.router.MCEventRouter;
import com.meituan.doraemon.api.thread.MCThreadUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理来自MCEventRouter的事件，并回调至调用者进行处理。将之作为一种事件总线来处理
 */
public class MCEmitEvent {
    public String biz;

    public String miniAppId;

    public IMCEventHandle handle;

    /**
     * May be null when passed to the four-argument constructor; then no action is subscribed and
     * every received action is forwarded.
     */
    public ActionFilter filter;

    public MCEmitEvent(@NonNull String biz, @NonNull String miniAppId, @NonNull IMCEventHandle handle) {
        this.biz = biz;
        this.miniAppId = miniAppId;
        this.handle = handle;
        this.filter = new DefaultActionFilter();
    }

    public MCEmitEvent(@NonNull String biz, @NonNull String miniAppId, @NonNull IMCEventHandle handle, ActionFilter filter) {
        this.biz = biz;
        this.miniAppId = miniAppId;
        this.handle = handle;
        this.filter = filter;
    }

    public void registerReceiver() {
        // Actions are read from the filter at call time; replacing the public filter field before
        // unregisterReceiver leaves the old actions subscribed.
        if (null != filter && filter.getActions().size() > 0) {
            for (String action : filter.getActions()) {
                MCEventRouter.getInstance().subscribe(action, biz, miniAppId);
            }
        }
        MCEventRouter.getInstance().registerReceiver(biz, miniAppId, new IMCEventReceiver() {
            @Override
            public void onReceive(final String action, final String jsonParams) {
                if (filter == null || filter.filter(action)) {
                    MCThreadUtil.executeOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (handle != null) {
                                Map<String, Object> params;
                                if (!TextUtils.isEmpty(jsonParams)) {
                                    try {
                                        // Gson maps an untyped JSON object to a HashMap; a payload
                                        // it rejects with JsonSyntaxException is kept whole under
                                        // the key "data" instead.
                                        params = new Gson().fromJson(jsonParams, HashMap.class);
                                    } catch (JsonSyntaxException exception) {
                                        params = new HashMap<>();
                                        params.put("data", jsonParams);
                                        MCLog.codeLog("MCEmitEvent", exception.getCause());
                                    }
                                } else {
                                    // Null or empty payloads still reach the handle, with an empty
                                    // map.
                                    params = new HashMap<>();
                                }
                                MCLog.logan("jdoe", "MCEmitEvent:" + action);
                                handle.process(action, params);
                            }
                        }
                    });
                }
            }
        });
    }


    public void unregisterReceiver() {
        if (null != filter && filter.getActions().size() > 0) {
            for (String action : filter.getActions()) {
                MCEventRouter.getInstance().unsubscribe(action, biz, miniAppId);
            }
        }
        MCEventRouter.getInstance().unregisterReceiver(biz, miniAppId);
    }
}
