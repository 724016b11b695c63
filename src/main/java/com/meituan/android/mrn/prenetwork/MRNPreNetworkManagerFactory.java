/*
 * Supplies one process-wide IPreNetworkManager. create() lazily builds an MRNPreNetworkManageImpl
 * by reflection through its no-argument constructor, using double-checked locking on the class and
 * the volatile instance field. If construction throws, the error is logged and a new no-op
 * DefaultPreNetworkManager is returned without being stored, so a later call tries again.
 */
package com.meituan.android.mrn.prenetwork;

import android.app.Activity;
import android.net.Uri;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.prefetch.MRNPreNetworkManageImpl;
import com.meituan.android.paladin.a;

public class MRNPreNetworkManagerFactory {

    static {
        a.c(-1877560553310696037L);
    }

    public static final String CLASS_NAME = "com.meituan.android.mrn.prefetch.MRNPreNetworkManageImpl";

    public static volatile IPreNetworkManager instance;

    public static IPreNetworkManager create() {
        if (instance == null) {
            synchronized (MRNPreNetworkManagerFactory.class) {
                if (instance == null) {
                    try {
                        Class<?> clazz = MRNPreNetworkManageImpl.class;
                        instance = (IPreNetworkManager) clazz.getConstructor().newInstance();
                    } catch (Throwable t) {
                        FLog.e("MRNPreNetworkManagerFactory", "create failed", t);
                    }
                    if (instance == null) {
                        return new DefaultPreNetworkManager();
                    }
                }
            }
        }

        return instance;
    }


    /**
     * This fallback's prefetch does nothing, so callers can use the result of create() without a
     * null check.
     */
    public static class DefaultPreNetworkManager implements IPreNetworkManager {
        @Override
        public void prefetch(Activity activity, Uri uri) {

        }
    }
}
