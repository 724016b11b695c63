/*
 * Holds the arguments for closing a socket, and the close code defaults to 1000 unless a patch
 * takes over construction.
 */
package com.meituan.network.websocket;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class SocketCloseParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public String reason;

    static {
        b.a("fa09a0855c2beb5120b9c8a919083813");
    }

    public SocketCloseParam() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = SocketCloseParam.changeQuickRedirect;
        // When the redirect reports a patch for this constructor, the patch runs instead and the
        // early return skips the default code.
        if (PatchProxy.isSupport(args, this, redirect, 11071397)) {
            PatchProxy.accessDispatch(args, this, redirect, 11071397);
            return;
        }
        // 1000 is the WebSocket normal-closure code.
        code = 1000;
    }

}
