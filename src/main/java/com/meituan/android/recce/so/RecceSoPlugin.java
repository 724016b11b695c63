/*
 * Registers the so-configuration subsystem as a plugin named RecceSoPlugin, version 1.0.0, with no
 * dependencies. On init it hands the context to RecceSoConfigManager. Before running its body,
 * each method except getDependencies asks the patch proxy whether a hot patch covers it, and if so
 * returns the patched result instead.
 */
package com.meituan.android.recce.so;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.BackgroundExecutor;
import unnamed.GlobalHolder;
import unnamed.RecceBasePlugin;
import unnamed.RecceSoConfigManager;
import unnamed.ThreadChecker;

public class RecceSoPlugin extends RecceBasePlugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2471395471551344373L);
    }

    @Override // unnamed.RecceBasePlugin
    public String getName() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(params, this, redirect, 588405) ? (String) PatchProxy.accessDispatch(params, this, redirect, 588405) : "RecceSoPlugin";
    }

    @Override // unnamed.RecceBasePlugin
    public String getVersion() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(params, this, redirect, 7151272) ? (String) PatchProxy.accessDispatch(params, this, redirect, 7151272) : "1.0.0";
    }

    @Override // unnamed.RecceBasePlugin
    public void init(final Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 330617)) {
            PatchProxy.accessDispatch(params, this, redirect, 330617);
            return;
        }
        // The config-manager setup is wrapped in a runnable so it can be moved off the main
        // thread. The context is declared final so the anonymous class can capture it.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RecceSoConfigManager.getInstance().init(context, new GlobalHolder() {
                });
            }
        };
        // On the main thread the work is handed to the background executor, so init returns
        // without waiting for it. On any other thread it runs inline and finishes before init
        // returns.
        if (ThreadChecker.isMainThread()) {
            BackgroundExecutor.getInstance().execute(runnable);
        } else {
            runnable.run();
        }
    }

    @Override // unnamed.RecceBasePlugin
    public String[] getDependencies() {
        return new String[0];
    }
}
