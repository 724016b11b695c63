/*
 * Revokes locally stored MRN bundle versions. revoke registers a Horn callback that parses the
 * pushed JSON with the shared Gson into Config and, for each bundle whose appVersions contains the
 * running app's version name, calls revokeBundle. revokeBundle checks that MRNStorageManager holds
 * that name and version, destroys any MRNInstance running it, then calls deleteBundle, which may
 * first move the bundle file to a mark-to-remove path and then removes the bundle from storage.
 * When the instance is in USED state, destruction and deletion wait for its success-state
 * listener.
 */
package com.meituan.android.mrn.utils;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNInstancePool;
import com.meituan.android.mrn.engine.MRNInstanceState;
import com.meituan.android.mrn.engine.MRNStorageManager;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.List;

public final class RevokeUtil {
    /**
     * Each static method below first passes its arguments and this field to PatchProxy.isSupport;
     * when that returns true, the call goes to accessDispatch and the method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One Gson instance, created in the static block, used by every Horn callback to parse the
     * revoke config.
     */
    private static Gson gson;

    static {
        b.a("942c7698e3352847ddb9c2c7446e9faa");
        gson = new Gson();
    }

    public RevokeUtil() {
    }

    public static void revoke(final Context context) {
        Object[] args = new Object[]{context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object)null, redirect, true, "d9700281f260bf35a4ddf0ff038b6287", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, (Object)null, redirect, true, "d9700281f260bf35a4ddf0ff038b6287");
        } else {
            // A null context returns before Horn is touched, so no callback is registered.
            if (context == null) {
                return;
            }
                // The Horn config is a JSON list of bundles to revoke, each with the app versions it applies to.
                Horn.init(context);
                // The callback acts only when changed is true and the result is non-empty; any
                // throwable from parsing or revoking is caught and passed to BabelUtil.
                Horn.register("mrn_package_revoke_android", new HornCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onChanged(boolean changed, String result) {
                        // The boolean is boxed as a Byte of 1 or 0 so it can travel in the Object
                        // array handed to PatchProxy.
                        Object[] callbackArgs = new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), result};
                        ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                        if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "7f6f25e7c7160baea4848fd6992990de", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "7f6f25e7c7160baea4848fd6992990de");
                        } else {
                            if (changed) {
                                if (!TextUtils.isEmpty(result)) {
                                    LoganUtil.i("[RevokeUtil@onChanged]", "MRNRevoke:result:" + result);
                                    try {
                                        // Malformed JSON throws from fromJson and lands in the
                                        // catch below; a null config or an empty bundles list does
                                        // nothing.
                                        Config config = RevokeUtil.gson.fromJson(result, Config.class);
                                        if (config != null && config.bundles != null && config.bundles.size() > 0) {
                                            java.util.Iterator iterator = config.bundles.iterator();

                                            // The nested do-whiles skip null entries and entries
                                            // with null appVersions, and break bundleLoop ends the
                                            // walk once the iterator is exhausted. Because the try
                                            // wraps the whole loop, an exception while revoking
                                            // one bundle stops the bundles after it.
                                            bundleLoop:
                                            while(true) {
                                                Config.Bundle bundle;
                                                do {
                                                    do {
                                                        if (!iterator.hasNext()) {
                                                            break bundleLoop;
                                                        }

                                                        bundle = (Config.Bundle)iterator.next();
                                                    } while(bundle == null);
                                                } while(bundle.appVersions == null);

                                                // Bundles with an empty appVersions list are
                                                // skipped. The version name is read again for each
                                                // bundle; if AppProvider is null or reports an empty
                                                // name, nothing is revoked.
                                                if (bundle.appVersions.size() > 0) {
                                                    String versionName = "";
                                                    if (AppProvider.instance() != null && !TextUtils.isEmpty(AppProvider.instance().getVersionName())) {
                                                        versionName = AppProvider.instance().getVersionName();
                                                    }

                                                    // Matching is exact, via List.contains: appVersions
                                                    // ["10.1.0"] with version name "10.1.0" revokes that
                                                    // bundle's name and version, while a version name of
                                                    // "10.1" does not.
                                                    if (!TextUtils.isEmpty(versionName) && bundle.appVersions.contains(versionName)) {
                                                        RevokeUtil.revokeBundle(context, bundle.name, bundle.version);
                                                    }
                                                }
                                            }
                                        }

                                    } catch (Throwable e) {
                                        BabelUtil.babel("[RevokeUtil@onChanged]", e);
                                    }
                                }
                            }
                        }
                    }
                });

        }
    }

    /**
     * Revokes without moving the bundle file to a mark-to-remove location, by calling the
     * four-argument form with markToRemove false.
     */
    public static void revokeBundle(Context context, String bundleName, String bundleVersion) {
        Object[] args = new Object[]{context, bundleName, bundleVersion};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object)null, redirect, true, "dcb062311831be23f2eaf512cf8372c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, (Object)null, redirect, true, "dcb062311831be23f2eaf512cf8372c7");
        } else {
            revokeBundle(context, bundleName, bundleVersion, false);
        }
    }

    public static void revokeBundle(Context context, String bundleName, String bundleVersion, final boolean markToRemove) {
        Object[] args = new Object[]{context, bundleName, bundleVersion, markToRemove ? (byte)1 : 0};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object)null, redirect, true, "2a4f7644c3115072400faf51836cc6f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, (Object)null, redirect, true, "2a4f7644c3115072400faf51836cc6f4");
        } else if (context != null && context.getApplicationContext() != null && !TextUtils.isEmpty(bundleName) && !TextUtils.isEmpty(bundleVersion)) {
            LoganUtil.i("[RevokeUtil@revokeBundle]", "bundleName:" + bundleName + " bundleVersion:" + bundleVersion);
            final MRNStorageManager storageManager = MRNStorageManager.createInstance(context.getApplicationContext());
            // Nothing happens unless storage holds this exact name and version; deleteBundle looks
            // the bundle up again on its own.
            if (storageManager != null && storageManager.getBundle(bundleName, bundleVersion) != null) {
                // Final copies of the name and version for the anonymous listener below to
                // capture.
                final String targetName = bundleName;
                final String targetVersion = bundleVersion;
                // Only an instance running this version of the bundle is destroyed.
                final MRNInstance mrnInstance = MRNInstancePool.getPool().getInstanceByNameAndVersion(bundleName, bundleVersion);
                if (mrnInstance != null) {
                    LoganUtil.i("[RevokeUtil@revokeBundle]", "mrnInstance存在");
                    if (mrnInstance.instanceState == MRNInstanceState.USED) {
                        // The instance is in use: destroy it and delete the bundle once it reports success.
                        mrnInstance.setOnSuccessStateChangeListener(new MRNInstance.OnSuccessStateChangeListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            // Runs only when the instance reports success; until then the instance
                            // keeps running, the bundle stays in storage, and revokeBundle has
                            // already returned.
                            @Override
                            public void onSuccessStateChange() {
                                Object[] listenerArgs = new Object[0];
                                ChangeQuickRedirect listenerRedirect = changeQuickRedirect;
                                if (PatchProxy.isSupport(listenerArgs, this, listenerRedirect, false, "034b30d7b11644383c5bef407f94f5e1", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(listenerArgs, this, listenerRedirect, false, "034b30d7b11644383c5bef407f94f5e1");
                                } else {
                                    if (mrnInstance != null) {
                                        mrnInstance.destruct();
                                        RevokeUtil.deleteBundle(storageManager, targetName, targetVersion, markToRemove);
                                    }

                                }
                            }
                        });
                    } else {
                        // Any state other than USED: the instance is destroyed and the bundle
                        // deleted in this same call.
                        mrnInstance.destruct();
                        deleteBundle(storageManager, bundleName, bundleVersion, markToRemove);
                    }
                } else {
                    LoganUtil.i("[RevokeUtil@revokeBundle]", "mrnInstance不存在");
                    // No instance runs this name and version, so only the stored bundle is
                    // removed.
                    deleteBundle(storageManager, bundleName, bundleVersion, markToRemove);
                }

            }
        }
    }

    /**
     * Fetches the bundle again by name and version; if storage no longer returns it, nothing
     * happens.
     */
    private static void deleteBundle(MRNStorageManager manager, String bundleName, String bundleVersion, boolean markToRemove) {
        Object[] args = new Object[]{manager, bundleName, bundleVersion, markToRemove ? (byte)1 : 0};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object)null, redirect, true, "32351fed1868070fec528c72033f2c73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, (Object)null, redirect, true, "32351fed1868070fec528c72033f2c73");
        } else if (manager != null && !TextUtils.isEmpty(bundleName) && !TextUtils.isEmpty(bundleVersion)) {
            MRNBundle bundle = manager.getBundle(bundleName, bundleVersion);
            if (bundle != null) {
                // The bundle file at getBundlePath is first renamed to the manager's
                // mark-to-remove file. renameTo's false result is not checked and exceptions are
                // only logged, so removeBundle below runs whether or not the move worked.
                if (markToRemove) {
                    try {
                        File bundleFile = new File(bundle.getBundlePath());
                        bundleFile.renameTo(manager.getMarkToRemoveBundleFile(bundleName, bundleVersion));
                    } catch (Throwable e) {
                        FLog.e("RevokeUtil@deleteBundle", "bundleName_" + bundleVersion, e);
                    }
                }
                // Reached whenever the bundle was found, with or without markToRemove.
                manager.removeBundle(bundle);
            }

        }
    }

    @Keep
    public static class Config {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<Bundle> bundles;

        public Config() {
        }

        @Keep
        public static class Bundle {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * App version names for which this bundle name and version is revoked, each compared
             * as an exact string with AppProvider's version name.
             */
            public List<String> appVersions;
            public String name;
            public String version;

            public Bundle() {
            }
        }
    }

}
