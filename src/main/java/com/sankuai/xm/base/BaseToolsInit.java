/*
 * Base startup stage, a BaseInit over AndroidIMInitParam. The synchronous step initializes the
 * lifecycle service, the preference store and the database, each with the param's context. The
 * asynchronous step sets up logging in the default SDK log directory and records the current
 * network type. When all initialization completes, it starts database migration with a flag chosen
 * by appId.
 */
package com.sankuai.xm.base;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.db.DBManager;
import com.sankuai.xm.base.init.BaseInit;
import com.sankuai.xm.base.lifecycle.LifecycleService;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.net.NetMonitor;
import com.sankuai.xm.log.MLog;

public class BaseToolsInit extends BaseInit<AndroidIMInitParam> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("3c2658de2c1c79bb927f87b0206da03d");
    }

    @Override // com.sankuai.xm.base.init.BaseInit
    public String getTag() {
        return "BaseToolsInit";
    }

    @Override // com.sankuai.xm.base.init.BaseInit
    public void onSyncInit(AndroidIMInitParam androidIMInitParam) {
        Object[] args = {androidIMInitParam};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "cc192fd791c022745248dfdb663df1fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "cc192fd791c022745248dfdb663df1fa");
            return;
        }
        // All three calls read androidIMInitParam.context with no null check, so a null param
        // throws NullPointerException here.
        LifecycleService.getInstance().init(androidIMInitParam.context);
        ElephantSharedPreference.getInstance().init(androidIMInitParam.context);
        DBManager.getInstance().init(androidIMInitParam.context);
    }

    @Override // com.sankuai.xm.base.init.BaseInit
    public void onAllInitComplete(AndroidIMInitParam androidIMInitParam) {
        Object[] args = {androidIMInitParam};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a911935f5ec015b9bc582767249f3c80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a911935f5ec015b9bc582767249f3c80");
            return;
        }
        // The base class's completion handling runs before migration starts.
        super.onAllInitComplete(androidIMInitParam);
        // appId 1 passes false as the first argument. Any other id, including 0 when appId was
        // never set, passes true. The second argument is false in both branches.
        if (androidIMInitParam.appId == 1) {
            DBManager.getInstance().startDataMigrateByDBName(false, false);
        } else {
            DBManager.getInstance().startDataMigrateByDBName(true, false);
        }
    }

    @Override // com.sankuai.xm.base.init.BaseInit
    public void onAsyncInit(AndroidIMInitParam androidIMInitParam) {
        Object[] args = {androidIMInitParam};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f17278de826d43a4bb4d67a566637afe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f17278de826d43a4bb4d67a566637afe");
            return;
        }
        // MLog receives both a directory that FileUtils derives from the context and the context
        // itself.
        MLog.init(FileUtils.getSDKDefaultLogDir(androidIMInitParam.context), androidIMInitParam.context);
        NetMonitor.initNetType(androidIMInitParam.context);
    }
}
