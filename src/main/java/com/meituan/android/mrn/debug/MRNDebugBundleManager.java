/*
 * Provides debug-time operations on installed MRN bundles: locking a chosen version of a bundle
 * and deleting bundles. It builds on the shared MRNBundleManager and BundleDebugInfoStore. A
 * process-wide instance is built by createInstance, and sharedInstance refuses to hand it out
 * until that has run at least once. lockSpecifiedBundle validates the request and then writes lock
 * flags through setBundleLockInDebug. deleteBundleForDebug checks the lock, the build environment
 * and the bundle type before asking MRNBundleManager to remove the bundle.
 */
package com.meituan.android.mrn.debug;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNStorageManager;
import com.meituan.android.mrn.utils.LoganUtil;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.List;

public class MRNDebugBundleManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MRNStorageManager mStorageManager;
    public Context mContext;
    /**
     * Written under the class lock in createInstance, but volatile so a thread reading it outside
     * that lock sees the published instance.
     */
    public volatile static MRNDebugBundleManager sInstance;
    /**
     * Becomes true on the first successful createInstance and is never reset, so sharedInstance
     * stays usable from then on.
     */
    public volatile static boolean sGetInstanceAllowed;

    static {
        b.a(-2251048529355948250L);
    }

    /**
     * Keeps the application context rather than the one passed in, so the long-lived singleton
     * does not hold on to an Activity.
     */
    public MRNDebugBundleManager(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MRNDebugBundleManager.changeQuickRedirect;
        // When a patch redirect is registered for this method, the call is forwarded to it and the
        // rest of the body is skipped; every method in this class opens with this check.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14510124)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14510124);
            return;
        }
        mContext = context.getApplicationContext();
        mStorageManager = MRNStorageManager.createInstance(context.getApplicationContext());
    }

    /**
     * Throws on a null context. Only the first call builds the instance, and later calls return it
     * whatever context they pass. Being synchronized keeps two threads from building two
     * instances.
     */
    public synchronized static MRNDebugBundleManager createInstance(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MRNDebugBundleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7379160)) {
            return (MRNDebugBundleManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7379160);
        }
        if (context == null) {
            throw new IllegalArgumentException("Invalid context argument");
        } else {
            if (sInstance == null) {
                sInstance = new MRNDebugBundleManager(context.getApplicationContext());
            }
            sGetInstanceAllowed = true;
            return sInstance;
        }
    }

    /**
     * Throws IllegalStateException until createInstance has completed once; after that it returns
     * the same instance every time.
     */
    public synchronized static MRNDebugBundleManager sharedInstance() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = MRNDebugBundleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 457103)) {
            return (MRNDebugBundleManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 457103);
        }
        if (!sGetInstanceAllowed) {
            throw new IllegalStateException("MRNBundleManager::createInstance() " +
                    "needs to be called before MRNBundleManager::sharedInstance()");
        }
        return sInstance;
    }

    /**
     * Throws on an empty name or version, on an unknown name/version pair, on an online build with
     * the debug switch off, and on any bundle whose bundleType is not 1, checked in that order.
     * When the bundle is already in the requested lock state, nothing is written.
     */
    public void lockSpecifiedBundle(String name, String version, boolean newValue) throws Exception {
        Object[] objArr = {name, version, new Byte(newValue ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MRNDebugBundleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12363787)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12363787);
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(version)) {
            throw new IllegalArgumentException("参数为空");
        } else {
            MRNBundle bundle = MRNBundleManager.sharedInstance().getBundle(name, version);
            if (bundle == null) {
                throw new Exception("未找到指定的 Bundle");
            } else if (Environments.getApkOnline() && !Environments.getDebug()) {
                throw new Exception("请打开DebugKit开关后再尝试");
            } else if (bundle.bundleType != 1) {
                throw new Exception("依赖包暂不支持版本锁定，一般主包会指定其依赖包的版本");
            } else if (bundle.isLocked() == newValue) {
            } else {
                setBundleLockInDebug(bundle.name, bundle.version, newValue);
                // Locking one version unlocks every other listed version of the same name. For
                // example, with name a at 1.0 locked, locking 2.0 clears the lock on 1.0.
                if (newValue) {
                    List<MRNBundle> allBundles = MRNBundleManager.sharedInstance().getAllBundles();
                    Iterator it = allBundles.iterator();
                    while (it.hasNext()) {
                        MRNBundle item = (MRNBundle) it.next();
                        if (TextUtils.equals(name, item.name) && !TextUtils.equals(version, item.version) && item.isLocked()) {
                            setBundleLockInDebug(item.name, item.version, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns silently on an empty name or version instead of throwing. Otherwise it reads the
     * stored debug info, flips only its locked flag and writes it back. It does not check that the
     * bundle exists.
     */
    public void setBundleLockInDebug(String bundleName, String bundleVersion, boolean newValue) {
        Object[] objArr = {bundleName, bundleVersion, new Byte(newValue ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MRNDebugBundleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7009798)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7009798);
        } else if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(bundleVersion)) {
        } else {
            BundleDebugInfo debugInfo = BundleDebugInfoStore.INSTANCE.getBundleDebugInfo(bundleName, bundleVersion);
            debugInfo.setLocked(newValue);
            BundleDebugInfoStore.INSTANCE.setBundleDebugInfo(bundleName, bundleVersion, debugInfo);
        }
    }

    /**
     * force lets a locked bundle through the lock check and is the only way a bundle whose type is
     * not 1 can be deleted. The lock check comes before the environment check, and the delete
     * attempt is logged in between.
     */
    public void deleteBundleForDebug(MRNBundle bundle, boolean force) throws Exception {
        Object[] objArr = {bundle, new Byte(force ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MRNDebugBundleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4461105)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4461105);
        } else if (bundle == null) {
            throw new Exception("bundle 为空");
        } else {
            if (bundle.isLocked() && !force) {
                throw new Exception("此包被锁定，无法删除，请先解锁");
            }
            LoganUtil.i("[MRNBundleManager@deleteBundleForDebug]", bundle);
            if (Environments.getApkOnline() && !Environments.getDebug()) {
                throw new Exception("线上包不支持删除");
            }
            // A type-1 bundle needs a non-empty content path, and a false result from
            // removeBundleAndInstance is reported as the bundle being in use. Any other type goes
            // to removeBundleForce, and only when force is set.
            if (bundle.bundleType == 1) {
                if (TextUtils.isEmpty(bundle.getBundlePath())) {
                    throw new Exception("内容目录为空，无法删除");
                } else if (!MRNBundleManager.sharedInstance().removeBundleAndInstance(bundle, false)) {
                    throw new Exception("当前包正在使用中，无法删除");
                }
            } else if (!force) {
                throw new Exception("依赖包暂不支持删除");
            } else {
                MRNBundleManager.sharedInstance().removeBundleForce(bundle);
            }
        }
    }
}
