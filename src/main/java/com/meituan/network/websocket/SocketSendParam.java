/*
 * Holds the arguments for sending on a socket: a payload string and a type label.
 */
package com.meituan.network.websocket;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class SocketSendParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only data is marked required; type has no check and may be left null.
     */
    @MsiParamChecker(required = true)
    public String data;
    public String type;

    static {
        b.a("0f2d9f5757c005ac309d1c814361b58f");
    }
}
