/*
 * Stand-in for the WangPOS terminal SDK (cn.zenvavan.pos.sdk), which is not served. Only the
 * members the app calls, under the names it calls them by. This host has no WangPOS terminal.
 */
package cn.zenvavan.pos.sdk.impl;

import android.content.Context;

import cn.zenvavan.pos.sdk.LatticePrinter;
import cn.zenvavan.pos.sdk.r;

/**
 * Entry to the terminal service. Off a WangPOS terminal the service is not there: init reports
 * that through onError and no printer is handed out.
 */
public final class w implements r {

    private static final w INSTANCE = new w();

    private w() {
    }

    public static w b() {
        return INSTANCE;
    }

    /** Connects to the terminal service and tells listener the outcome. */
    public void a(Context context, r.a listener) {
        WeiposConnector connector = WeiposConnector.getInstance();
        connector.attach(context);
        if (connector.ensureConnected()) {
            if (listener != null) {
                listener.onInitOk();
            }
        } else if (listener != null) {
            listener.onError("连接旺UI服务失败：not a WangPOS terminal");
        }
    }

    /** The printer, or null until the service is connected. */
    public LatticePrinter a() {
        return null;
    }
}
