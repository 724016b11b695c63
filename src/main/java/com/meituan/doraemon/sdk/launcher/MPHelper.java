/*
 * Starts the multi-process library by passing AppInitializer.init an anonymous AppConfig11 whose
 * getters delegate to the SDK's own sources: app name, version, category id and UUID from
 * MCEnviroment, the multi-process switch from MCProcessHorn's singleton, and the debug flag from
 * MCDebug. It also names the activity classes, MCMiniAppUI for the main process and MCMiniAppUI1
 * to MCMiniAppUI5 for child processes.
 */
package com.meituan.doraemon.sdk.launcher;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.ab.MCProcessHorn;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.doraemon.sdk.process.MCMiniAppBaseUI;
import com.meituan.doraemon.sdk.process.ipc.DefaultMainProcessEventHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.AppConfig11;
import unnamed.AppInitializer;

public class MPHelper {
    public final static String TAG = "MPHelper";
    /**
     * Checked by PatchProxy before each method body here; a body runs only when
     * PatchProxy.isSupport returns false for that method's id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1118751064858924875L);
    }

    /**
     * init the multi process library
     */
    public static void init(Application application) {
        // When PatchProxy supports method id 9918188, the dispatched call takes the place of init
        // and AppInitializer.init is never called.
        if (PatchProxy.isSupport(new Object[]{application}, null, changeQuickRedirect, 9918188)) {
            PatchProxy.accessDispatch(new Object[]{application}, null, changeQuickRedirect, 9918188);
            return;
        }

        // Each getter reads its source on every call instead of capturing a value at init time.
        AppInitializer.init(application, new AppConfig11() {
            @Override
            @NonNull
            public String getAppName() {
                return MCEnviroment.getAppName();
            }

            @Override
            @NonNull
            public String getAppVersion() {
                return MCEnviroment.getAppVersion();
            }

            @Override
            public int getAppCatId() {
                return MCEnviroment.getAppCatId();
            }

            @Override
            @NonNull
            public Class<? extends Activity> getMainProcessActivity() {
                return MCMiniAppBaseUI.MCMiniAppUI.class;
            }

            @Override
            @NonNull
            public Class<? extends Activity>[] getChildProcessActivity() {
                // Builds a new five-element array on every call, ordered MCMiniAppUI1 through
                // MCMiniAppUI5.
                return new Class[]{
                        MCMiniAppBaseUI.MCMiniAppUI1.class,
                        MCMiniAppBaseUI.MCMiniAppUI2.class,
                        MCMiniAppBaseUI.MCMiniAppUI3.class,
                        MCMiniAppBaseUI.MCMiniAppUI4.class,
                        MCMiniAppBaseUI.MCMiniAppUI5.class
                };
            }

            @Override
            public com.sankuai.meituan.multiprocess.ipc.Processor getDefaultMainProcessEventHandler() {
                // A new handler object is created on every call.
                return new DefaultMainProcessEventHandler();
            }

            @Override
            public boolean enableMultiProcess() {
                return MCProcessHorn.getInstance().isMulProcess();
            }

            @Override
            public boolean isDebug() {
                return MCDebug.isDebug();
            }

            @Override
            @NonNull
            public String getUUID() {
                return MCEnviroment.getUUID();
            }
        });
    }

}
