/*
 * Opens HTTP connections by creating a SysHttpConnection and asking it to open the given URL, then
 * hands the opened connection back to the caller.
 */
package com.sankuai.xm.network.systemhttp;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.BaseLog;
import com.sankuai.xm.network.http.HttpConnection;
import com.sankuai.xm.network.http.HttpHelper;

/**
 * desc: 默认的 HttpHelper 实现，使用 SysHttpConnection 打开连接
 */
public class SysHttpHelper implements HttpHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(322493461672583995L);
    }

    @Override
    public HttpConnection openConnection(String requestUrl) {
        Object[] args = {requestUrl};
        ChangeQuickRedirect redirect = SysHttpHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9425845)) {
            return (HttpConnection) PatchProxy.accessDispatch(args, this, redirect, 9425845);
        }
        try {
            HttpConnection result = new SysHttpConnection();
            result.openConnection(requestUrl);
            return result;
        } catch (Exception e) {
            BaseLog.e(e);
            return null;
        }
    }
}
