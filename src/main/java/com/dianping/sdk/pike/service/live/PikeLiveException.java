/*
 * Defines a checked exception for live-connection failures that carries an integer code next to
 * its message. The four constants, 10001 to 10004, are the codes it names, and getCode returns the
 * stored code.
 */
package com.dianping.sdk.pike.service.live;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PikeLiveException extends Exception {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7524842317493138992L);
    }

    public static final int CODE_LIVE_MULTI_CONNECITON_DISABLE = 10001;
    public static final int CODE_LIVE_REACH_MAX_COUNT = 10002;
    public static final int CODE_LIVE_TUNNEL_CONFIG_NULL = 10003;
    public static final int CODE_PIKE_NOT_INIT = 10004;

    public int code;

    public PikeLiveException(int code, String desc) {
        super(desc);
        Object[] objArr = {Integer.valueOf(code), desc};
        ChangeQuickRedirect changeQuickRedirect = PikeLiveException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15471861)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15471861);
        } else {
            // The message is handed to Exception first; if the redirect handles the constructor,
            // code keeps its default of 0.
            this.code = code;
        }
    }

    public int getCode() {
        return code;
    }
}
