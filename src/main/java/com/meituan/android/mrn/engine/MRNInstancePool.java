package com.meituan.android.mrn.engine;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 可复用的引擎实例, 按 bundle 名查找
 */
public class MRNInstancePool {

    private static final MRNInstancePool POOL = new MRNInstancePool();

    private final List<MRNInstance> mQueue = new CopyOnWriteArrayList<>();

    public static MRNInstancePool getPool() {
        return POOL;
    }

    public List<MRNInstance> getQueue() {
        return mQueue;
    }

    public void putInstance(MRNInstance instance) {
        if (instance != null && !mQueue.contains(instance)) {
            mQueue.add(instance);
        }
    }

    public void removeInstance(MRNInstance instance) {
        mQueue.remove(instance);
    }

    private static boolean usable(MRNInstance instance) {
        return instance.instanceState != MRNInstanceState.ERROR && instance.instanceState != MRNInstanceState.DESTROY;
    }

    /**
     * A usable instance that runs bundleName, or null.
     */
    public MRNInstance getInstance(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return null;
        }
        for (MRNInstance instance : mQueue) {
            if (usable(instance) && TextUtils.equals(bundleName, instance.currentBundleName)) {
                return instance;
            }
        }
        return null;
    }

    public MRNInstance getInstanceByNameAndVersion(String bundleName, String version) {
        for (MRNInstance instance : mQueue) {
            if (usable(instance) && instance.bundle != null && TextUtils.equals(bundleName, instance.bundle.name)
                    && TextUtils.equals(version, instance.bundle.version)) {
                return instance;
            }
        }
        return null;
    }

    /**
     * An instance that ran bundleName and no page uses any more; with remove it leaves the pool.
     */
    public MRNInstance getDirtyInstance(String bundleName, boolean remove) {
        for (MRNInstance instance : new ArrayList<>(mQueue)) {
            if (instance.instanceState == MRNInstanceState.DIRTY && TextUtils.equals(bundleName, instance.currentBundleName)) {
                if (remove) {
                    mQueue.remove(instance);
                }
                return instance;
            }
        }
        return null;
    }
}
