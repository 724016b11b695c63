/*
 * Names service ids as short constants, for example 2 for LVS, 3 for login and 401 for IM.
 * SVID_BASE, 30000, is the largest and still fits below the short limit of 32767.
 */
package com.sankuai.xm.base.proto.protobase;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class ProtoSvid {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final short SVID_BASE = 30000;
    public static final short SVID_CALL_SIGNAL = 12;
    public static final short SVID_CHATROOM = 420;
    public static final short SVID_CORP = 801;
    public static final short SVID_DATA_SVC = 1101;
    public static final short SVID_IM = 401;
    public static final short SVID_LOGIN = 3;
    public static final short SVID_LVS = 2;
    public static final short SVID_PUB = 410;

    static {
        a.c(-2366574691241422065L);
    }
}
