/*
 * Forwards setup and credentials to the shared FileAgent singleton. init hands over the context,
 * app id and app version, and setUidAndToken hands over the user id and token fields. Both methods
 * write into the one FileAgent instance, so every BaseLoadManager acts on the same shared state.
 */
package com.sankuai.xm.im.transfer;

import android.content.Context;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.file.FileAgent;

public class BaseLoadManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8613716191406490712L);
    }

    /**
     * Unless redirected, initialises FileAgent with the context first and then stores the app id
     * and version on it. The early return keeps a redirect from also running these steps.
     */
    public void init(Context context, int appId, String appVersion) {
        Object[] objArr = {context, new Integer(appId), appVersion};
        ChangeQuickRedirect changeQuickRedirect = BaseLoadManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14328817)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14328817);
            return;
        }
        FileAgent.getInstance().init(context);
        FileAgent.getInstance().setAppId(appId);
        FileAgent.getInstance().setAppVersion(appVersion);
    }

    /**
     * All four values pass through unchanged, and none is checked or defaulted here.
     */
    public void setUidAndToken(long uid, String token, String tokenType, String tokenExExt) {
        Object[] objArr = {new Long(uid), token, tokenType, tokenExExt};
        ChangeQuickRedirect changeQuickRedirect = BaseLoadManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9387143)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9387143);
        } else {
            FileAgent.getInstance().setUidAndToken(uid, token, tokenType, tokenExExt);
        }
    }
}
