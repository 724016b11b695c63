/*
 * Plain holder for a socket-open event, exposing the header entries as a string-to-string map.
 */
package com.meituan.network.websocket;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

@MsiSupport
public class SocketOpenEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<String, String> header;

    static {
        b.a("0bb212073f50aa1fb858202933b98f16");
    }
}
