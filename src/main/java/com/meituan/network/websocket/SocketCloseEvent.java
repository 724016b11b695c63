/*
 * Plain data holder for a socket close event, with a nullable close code and a reason text.
 */
package com.meituan.network.websocket;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class SocketCloseEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Boxed Integer, so the close code can be null when absent.
     */
    public Integer code;
    public String reason;

    static {
        b.a("597bff4e487896500ab302976511b57b");
    }
}
