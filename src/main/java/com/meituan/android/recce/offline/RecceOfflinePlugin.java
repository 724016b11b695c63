/*
 * Starts offline bundle support when the plugin is initialized. One Runnable performs, in order:
 * optional i18n plugin setup, BlackVersionManager.loadBlackVersions, RecceOfflineLoader
 * initialization, hash config loading, and registration of a Context callback with ReccePlatform.
 * InitConfig decides whether that Runnable runs on an executor thread or synchronously inside
 * init. The plugin reports a fixed name and version and declares no dependencies.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.recce.ReccePlugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import unnamed.BlackVersionManager;
import unnamed.ExecutorProvider;
import unnamed.InitConfig;
import unnamed.MetaServiceLoader;
import unnamed.RecceBasePlugin;
import unnamed.ReccePlatform;

/**
 * 离线包Plugin
 */
public class RecceOfflinePlugin extends RecceBasePlugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1896432513981720179L);
    }

    /**
     * Initializes the first RecceI18nPlugin service, and only when ReccePlatform has no extra
     * info. A null or empty service list ends the call, and any services after the first are
     * ignored.
     */
    private void initI18nPlugin(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 2521352)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 2521352);
            return;
        }
        if (!TextUtils.isEmpty(ReccePlatform.getExtraInfo())) {
            return;
        }
        final List<ReccePlugin> plugins = MetaServiceLoader.loadServices(ReccePlugin.class, "RecceI18nPlugin");
        if (plugins == null || plugins.size() == 0) {
            return;
        }
        plugins.get(0).init(context);
    }

    @Override
    public void init(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 6346301)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 6346301);
            return;
        }
        // The steps always run in this order on a single thread; in the asynchronous case init
        // returns before any of them has finished.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RecceOfflinePlugin.this.initI18nPlugin(context);
                BlackVersionManager.getInstance().loadBlackVersions(context);
                RecceOfflineLoader.initialize(context);
                HashHornManager.loadHashConfig(context);
                ReccePlatform.addCallback(ContextCallbackFactory.create(context));
            }
        };

        // 按开关决定在线程池中异步初始化
        if (InitConfig.shouldInitAsync()) {
            ExecutorProvider.getExecutor().execute(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public String getName() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15828910)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15828910);
        }
        return "RecceOfflinePlugin";
    }

    @Override
    public String[] getDependencies() {
        // Returns a new empty array on each call.
        return new String[] {};
    }

    @Override
    public String getVersion() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 276485)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 276485);
        }
        return "1.0.0";
    }
}
