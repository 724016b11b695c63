/*
 * Declares a factory contract that turns request descriptions into builders for HTTP calls,
 * WebSocket connection factories and event sources. It also has an enabled check, a hook taking
 * AppInitParams and a config accessor.
 */
package com.sankuai.meituan.kernel.net;

import android.support.annotation.NonNull;

import unnamed.AppInitParams;
import unnamed.EventReporter8;
import unnamed.EventSource;
import unnamed.EventSourceFactory;
import unnamed.HttpClient;
import unnamed.NetworkConfig;
import unnamed.WebSocketConnection;
import unnamed.WebSocketRequest;

public interface INetFactory {
    HttpClient.Builder buildUrlRequest(String str);

    WebSocketConnection.WebSocketFactory buildRequest(@NonNull WebSocketRequest webSocketRequest);

    void setListener(AppInitParams appInitParams);

    boolean isEnabled();

    HttpClient.Builder buildRequestBuilder(@NonNull NetworkConfig networkConfig);

    EventSource.Builder buildTask(@NonNull EventSourceFactory eventSourceFactory);

    EventReporter8 getConfig();
}
