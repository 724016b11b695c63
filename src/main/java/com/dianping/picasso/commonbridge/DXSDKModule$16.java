/*
 * Maps each ConnectStatus constant's ordinal to a small case number (CONNECTING 1, CONNECTED 2,
 * DISCONNECTED 3), so a switch on connection status can index this table; any other constant keeps
 * 0.
 */
package com.dianping.picasso.commonbridge;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.im.connection.ConnectStatus;

public class DXSDKModule$16 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sized from values().length, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$sankuai$xm$im$connection$ConnectStatus = new int[ConnectStatus.values().length];

    static {
        // If a constant is absent at runtime, the caught NoSuchFieldError leaves its slot at 0 and
        // class initialization still completes.
        try {
            $SwitchMap$com$sankuai$xm$im$connection$ConnectStatus[ConnectStatus.CONNECTING.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$sankuai$xm$im$connection$ConnectStatus[ConnectStatus.CONNECTED.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$sankuai$xm$im$connection$ConnectStatus[ConnectStatus.DISCONNECTED.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
    }
}
