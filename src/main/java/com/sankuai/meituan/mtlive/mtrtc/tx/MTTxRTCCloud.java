/*
 * Thin subclass that passes the context and app id unchanged to MTTxRTCBase and declares no
 * methods of its own. Its constructor adds only a check for a registered patch that may take over
 * its body.
 */
package com.sankuai.meituan.mtlive.mtrtc.tx;

import android.content.Context;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * RTC云服务类，用于管理与RTC云服务的连接和通信
 */
public class MTTxRTCCloud extends MTTxRTCBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("517d1c16a8b22486576389c5d6a5905c");
    }

    /**
     * 构造函数，初始化RTC云服务
     * @param context 上下文对象
     * @param appId 应用ID
     */
    public MTTxRTCCloud(Context context, int appId) {
        // Java requires super to run first, so the base class is always initialized before the
        // patch check, even when a patch takes over.
        super(context, appId);
        // The app id is boxed because the dispatch calls take their arguments as an Object array.
        Object[] args = {context, new Integer(appId)};
        ChangeQuickRedirect changeQuickRedirect = MTTxRTCCloud.changeQuickRedirect;
        // 热修复补丁分发
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "618e91ed348846ba2ad15fadcd8fbf15",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "618e91ed348846ba2ad15fadcd8fbf15");
            // The early return skips the rest of the constructor, though no further statements
            // follow.
            return;
        }
    }
}
