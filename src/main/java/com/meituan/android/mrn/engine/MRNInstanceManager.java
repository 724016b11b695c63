package com.meituan.android.mrn.engine;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 所有存活的引擎实例; 最近一次被页面使用的是当前实例
 */
public class MRNInstanceManager {

    private static final MRNInstanceManager INSTANCE = new MRNInstanceManager();

    private final List<MRNInstance> mInstances = new CopyOnWriteArrayList<>();
    private volatile MRNInstance mCurrentInstance;

    public static MRNInstanceManager getInstance() {
        return INSTANCE;
    }

    public void addInstance(MRNInstance instance) {
        if (instance != null && !mInstances.contains(instance)) {
            mInstances.add(instance);
        }
    }

    public void removeInstance(MRNInstance instance) {
        mInstances.remove(instance);
        MRNInstancePool.getPool().removeInstance(instance);
        if (mCurrentInstance == instance) {
            mCurrentInstance = null;
        }
    }

    public List<MRNInstance> getAllInstances() {
        return new ArrayList<>(mInstances);
    }

    public MRNInstance getCurrentInstance() {
        return mCurrentInstance;
    }

    public void setCurrentInstance(MRNInstance instance) {
        mCurrentInstance = instance;
        addInstance(instance);
    }

    public MRNInstance getInstanceById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (MRNInstance instance : mInstances) {
            if (id.equals(instance.getId())) {
                return instance;
            }
        }
        return null;
    }

    /**
     * Instances whose page bundle or base bundle is the given one.
     */
    public List<MRNInstance> getInstancesUsing(MRNBundle bundle) {
        List<MRNInstance> result = new ArrayList<>();
        if (bundle == null) {
            return result;
        }
        for (MRNInstance instance : mInstances) {
            if (bundle.equals(instance.bundle) || bundle.equals(instance.baseBundle)) {
                result.add(instance);
            }
        }
        return result;
    }

    public static boolean emitDeviceEventMessage(MRNInstance instance, String eventName, WritableMap params) {
        ReactInstanceManager manager = instance == null ? null : instance.getReactInstanceManager();
        return emitDeviceEventMessage(manager == null ? null : manager.getCurrentReactContext(), eventName, params);
    }

    /**
     * Sends a DeviceEventEmitter event to the JS side of that context; false when it has no JS yet.
     */
    public static boolean emitDeviceEventMessage(ReactContext context, String eventName, WritableMap params) {
        if (context == null || TextUtils.isEmpty(eventName) || !context.hasActiveCatalystInstance()) {
            return false;
        }
        try {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
            return true;
        } catch (Throwable t) {
            FLog.e("MRNInstanceManager", "emitDeviceEventMessage " + eventName, t);
            return false;
        }
    }
}
