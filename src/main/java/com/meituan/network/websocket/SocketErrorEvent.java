/*
 * Plain holder for a socket error, pairing a numeric error code with a message text.
 */
package com.meituan.network.websocket;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class SocketErrorEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Primitive, so an unset code reads as 0, not null.
     */
    public int errCode;
    public String errMsg;

    static {
        b.a("e0d5d52b7bfa58a870f7b8794d6f5eeb");
    }
}
