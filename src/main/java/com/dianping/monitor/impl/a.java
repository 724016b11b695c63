package com.dianping.monitor.impl;

import android.content.Context;

import com.meituan.android.common.unionid.oneid.OneIdHandler;

/**
 * Base monitor service of one app id. It remembers the application context, from which the
 * shared union id is read for builders that are given none.
 */
public class a {

    public static volatile boolean DEBUG;

    private static volatile Context appContext;

    public final Context mContext;

    public final int appId;

    public a(Context context, int appId) {
        this.mContext = context;
        this.appId = appId;
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The union id reported with this service's events; subclasses may read it elsewhere. */
    public String getUnionid() {
        return getUnionId();
    }

    /** The shared union id, or null while no monitor service has been made. */
    public static String getUnionId() {
        Context context = appContext;
        if (context == null) {
            return null;
        }
        return OneIdHandler.getInstance(context).getLocalOneId();
    }
}
