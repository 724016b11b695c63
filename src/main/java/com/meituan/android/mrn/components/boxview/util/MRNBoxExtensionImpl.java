/*
 * Implements the MRN box extension hooks. It warms up a box engine while the main thread is idle,
 * builds box config on a background thread for bundles whose meta info mentions box configs, and
 * forwards DOM pre-calculation to MRNBoxPreCalculateManager. Each hook returns at once, and the
 * real work runs later, so callers get no result or completion signal.
 */
package com.meituan.android.mrn.components.boxview.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.mrn.components.boxview.MRNBoxInstanceManager;
import com.meituan.android.mrn.components.boxview.bean.MRNBoxConfig;
import com.meituan.android.mrn.config.horn.MRNBoxHornConfig;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.lite.MRNLiteEngine;
import com.meituan.android.mrn.mrnbox.IMRNBoxExt;
import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.android.mrn.utils.thread.ThreadUtils;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNBoxExtensionImpl implements IMRNBoxExt {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-4197599398821974164L);
    }

    @Override
    public void preInitEngine(final Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = MRNBoxExtensionImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13765657)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13765657);
            return;
        }
        // All three conditions must hold, otherwise nothing happens. The context supplies the
        // Application passed to the engine, the flag gates the feature, and Looper.getQueue exists
        // only from API 23 (M).
        if (context != null && MRNBoxHornConfig.INSTANCE.enableAdvanceEngineCreate() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // The handler runs once the main looper has no pending messages, so engine
                // creation waits for the main thread to go idle.
                UIThreadUtil.getMainHandler().getLooper().getQueue().addIdleHandler(() -> {
                    Object[] idleArgs = {context};
                    if (PatchProxy.isSupport(idleArgs, null, MRNBoxExtensionImpl.changeQuickRedirect, 709549)) {
                        return (Boolean) PatchProxy.accessDispatch(idleArgs, null, MRNBoxExtensionImpl.changeQuickRedirect, 709549);
                    }
                    System.out.println("MRNSnapshotView [MRNBoxExtensionImpl@preInitEngine] idleHandler preInitEngine success");
                    boolean enableReuse = MRNBoxHornConfig.INSTANCE.enableReuseEngine();
                    MRNBoxInstanceManager.getInstance().getEngine(
                            enableReuse, (Application) context.getApplicationContext(), (MRNLiteEngine engine) -> {
                                Object[] engineArgs = {engine};
                                if (PatchProxy.isSupport(engineArgs, null, MRNBoxExtensionImpl.changeQuickRedirect, 13821061)) {
                                    PatchProxy.accessDispatch(engineArgs, null, MRNBoxExtensionImpl.changeQuickRedirect, 13821061);
                                }
                            });
                    // Returning false removes the handler after its first run, so warm-up happens
                    // at most once per preInitEngine call.
                    return false;
                });
            } catch (Throwable e) {
                System.out.println("MRNSnapshotView [MRNBoxExtensionImpl@preInitEngine] idleHandler exec failed");
            }
        }
    }

    @Override
    public void prepareMRNBoxConfigAsync(MRNBundle bundle) {
        Object[] os = {bundle};
        ChangeQuickRedirect changeQuickRedirect = MRNBoxExtensionImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11162394)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11162394);
            return;
        }
        try {
            ThreadUtils.submit(() -> {
                Object[] taskArgs = {bundle};
                if (PatchProxy.isSupport(taskArgs, null, MRNBoxExtensionImpl.changeQuickRedirect, 13258665)) {
                    PatchProxy.accessDispatch(taskArgs, null, MRNBoxExtensionImpl.changeQuickRedirect, 13258665);
                    return;
                }
                // The bundle is checked on the worker thread, so a null bundle is simply skipped.
                // Only metaInfo text containing the mrnBoxConfigs key triggers a build, and the
                // returned config is discarded.
                if (bundle != null && !TextUtils.isEmpty(bundle.metaInfo) && bundle.metaInfo.contains("mrnBoxConfigs")) {
                    MRNBoxConfig.getOrBuildConfig(false, "", bundle, null);
                }
            });
        } catch (Throwable e) {
            FLog.e("MRNSnapshotView", "MRNBoxExtensionImpl@prepareMRNBoxConfigAsync", e);
        }
    }

    @Override
    public void preCalculateMRNBoxDom(ReactContext context, String bundleLocation, ReadableMap reactInitConfig) {
        Object[] os = {context, bundleLocation, reactInitConfig};
        ChangeQuickRedirect changeQuickRedirect = MRNBoxExtensionImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4339310)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4339310);
            return;
        }
        // Delegates with no argument checks of its own.
        MRNBoxPreCalculateManager.getInstance().preCalculate(context, bundleLocation, reactInitConfig);
    }
}
