/*
 * Startup task that sets up the Picasso environment and the services that support it for the
 * application. execute sets them up in a fixed order and gives PicassoClient its request service
 * before initWithDefaults. isInitialized reports completion only from whether ContextHolder3 holds
 * a context.
 */
package unnamed;

import android.app.Application;

import com.dianping.picasso.PicassoManager;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

public class PicassoInitTask extends BaseAsyncTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6191081539200748520L);
    }

    /**
     * The task name goes to BaseAsyncTask; a patch redirect, if present, runs after the base
     * constructor instead of replacing it.
     */
    public PicassoInitTask() {
        super("PicassoInitTask");
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15161603)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15161603);
        }
    }

    @Override
    public void execute(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 848890)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 848890);
            return;
        }
        PicassoManager.setPicassoEnvironment(application, AppShellGlobal.a(), AppShellGlobal.E(), AppShellGlobal.B());
        JsStore.instance.init(application);
        ContextHolder3.getInstance().init(application, AppConfig9.getConfig());
        // The same AppConfig9 configuration feeds both ContextHolder3 and the list repository.
        PicassoClient.getInstance().setRequestService(new PicassoListRepository(AppConfig9.getConfig()));
        PicassoClient.getInstance().initWithDefaults(application);
        Analytics2.init(application, "app/com.example.merchant.mobile/" + AppShellGlobal.e());
        Picasso.m0(application);
    }

    /**
     * Only ContextHolder3's context is checked; the other steps in execute are not verified here.
     */
    @Override
    public boolean isInitialized() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4458773)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4458773)).booleanValue();
        }
        return ContextHolder3.getInstance().getContext() != null;
    }
}
