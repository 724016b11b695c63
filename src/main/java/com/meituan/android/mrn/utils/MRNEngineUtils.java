package com.meituan.android.mrn.utils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNInstanceManager;

/**
 * 由 ReactContext 找到它所属的引擎实例
 */
public class MRNEngineUtils {

    /**
     * The instance whose engine's current context is the given one, or null.
     */
    public static MRNInstance getMRNInstanceByReactContext(ReactContext context) {
        if (context == null) {
            return null;
        }
        for (MRNInstance instance : MRNInstanceManager.getInstance().getAllInstances()) {
            if (reactContextEquals(instance, context)) {
                return instance;
            }
        }
        return null;
    }

    /**
     * The instance of that context, else the instance a page used last.
     */
    public static MRNInstance getCurrentMRNInstance(ReactContext context) {
        MRNInstance instance = getMRNInstanceByReactContext(context);
        return instance != null ? instance : MRNInstanceManager.getInstance().getCurrentInstance();
    }

    public static boolean reactContextEquals(MRNInstance instance, ReactContext context) {
        ReactInstanceManager manager = instance == null ? null : instance.getReactInstanceManager();
        return manager != null && context != null && manager.getCurrentReactContext() == context;
    }
}
