package com.meituan.android.mrn.utils;

import com.facebook.common.logging.FLog;
import com.facebook.react.MRNRootView;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ReactRoot;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The two ReactInstanceManager members of MRN's React Native fork that the served React Native
 * lacks, done on the manager's own fields (mPackages, mAttachedReactRoots), as MRNLiteEngine reads
 * mPackages.
 */
public final class ReactInstanceManagerCompat {

    private static final String TAG = "ReactInstanceManagerCompat";

    private ReactInstanceManagerCompat() {
    }

    /**
     * Adds the packages whose class the manager does not hold yet to its package list; they take
     * effect when the manager next creates its React context.
     */
    public static void registerAdditionalPackages(ReactInstanceManager manager, List<ReactPackage> packages) {
        if (manager == null || packages == null || packages.isEmpty()) {
            return;
        }
        try {
            List<ReactPackage> current = ReflectUtil.getInternalState(manager, "mPackages");
            synchronized (current) {
                Set<String> registered = new HashSet<>();
                for (ReactPackage reactPackage : current) {
                    registered.add(reactPackage.getClass().getName());
                }
                for (ReactPackage reactPackage : packages) {
                    if (reactPackage != null && registered.add(reactPackage.getClass().getName())) {
                        current.add(reactPackage);
                    }
                }
            }
        } catch (Throwable t) {
            FLog.e(TAG, "registerAdditionalPackages error", t);
        }
    }

    /**
     * Whether a root view of the bundle is attached to the manager.
     */
    public static boolean hasAttachedRootView(ReactInstanceManager manager, String bundleName) {
        if (manager == null || bundleName == null) {
            return false;
        }
        try {
            Set<ReactRoot> roots = ReflectUtil.getInternalState(manager, "mAttachedReactRoots");
            List<ReactRoot> snapshot;
            synchronized (roots) {
                snapshot = new ArrayList<>(roots);
            }
            for (ReactRoot root : snapshot) {
                if (root instanceof MRNRootView && bundleName.equals(((MRNRootView) root).getJSBundleName())) {
                    return true;
                }
            }
        } catch (Throwable t) {
            FLog.e(TAG, "hasAttachedRootView error", t);
        }
        return false;
    }
}
