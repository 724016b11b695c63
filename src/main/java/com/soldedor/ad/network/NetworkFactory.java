/*
 * Shared factory for HttpClient2 senders: Holder creates the single instance on the first
 * getInstance call through JVM class initialization, and each method returns a new object per
 * call, with wrapSender placing the given sender inside a DelegatingLoader.
 */
package com.soldedor.ad.network;

import android.content.Context;

import unnamed.DelegatingLoader;
import unnamed.HttpClient2;
import unnamed.DefaultNetworkSender;
import unnamed.OkHttpConnector;

public class NetworkFactory {
    static class Holder {
        private static NetworkFactory instance = new NetworkFactory();
    }

    private NetworkFactory() {
    }

    public static NetworkFactory getInstance() {
        return Holder.instance;
    }

    // 创建默认发送器
    public HttpClient2 createDefaultSender(Context context) {
        return new DefaultNetworkSender(context);
    }

    // 创建转发器
    public HttpClient2 wrapSender(HttpClient2 sender) {
        return new DelegatingLoader(sender);
    }

    // 创建备用发送器
    public HttpClient2 createFallbackSender(Context context) {
        return new OkHttpConnector(context);
    }

}
