/*
 * Plain holder for a socket message, keeping its payload as a string next to a separate type
 * label.
 */
package com.meituan.network.websocket;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class SocketMessageEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String type;
    public String data;

    static {
        b.a("7271067c77d01e8ced2f93a75fb39d3d");
    }
}
