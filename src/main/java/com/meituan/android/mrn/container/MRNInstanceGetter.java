package com.meituan.android.mrn.container;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.meituan.android.mrn.config.MRNErrorType;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNInstanceManager;
import com.meituan.android.mrn.engine.MRNInstancePool;
import com.meituan.android.mrn.engine.MRNInstanceState;

import java.util.List;

/**
 * 为一个 bundle 取得引擎实例: 可复用时取池中的, 否则准备一个新的. 引擎运行时由宿主提供;
 * 实例还没有 ReactContext 时, 监听者得到的 context 为 null 与错误 ERROR_CREATE_MRN_INSTANCE.
 */
public class MRNInstanceGetter {

    private final Context mContext;
    private final String mBundleName;
    private final String mBundleVersion;
    private final List<ReactPackage> mPackages;
    private final boolean mLoadFromServer;
    private final boolean mReuseDisabled;
    private final OnInstanceListener mListener;
    private boolean mQuickJS;
    private String mDebugHost;

    public MRNInstanceGetter(Context context, String bundleName, String bundleVersion, List<ReactPackage> packages,
                             boolean loadFromServer, OnInstanceListener listener) {
        this(context, bundleName, bundleVersion, null, packages, loadFromServer, false, false, listener);
    }

    public MRNInstanceGetter(Context context, String bundleName, String bundleVersion, String minVersion,
                             List<ReactPackage> packages, boolean loadFromServer, boolean preFetch, boolean reuseDisabled,
                             OnInstanceListener listener) {
        mContext = context;
        mBundleName = bundleName;
        mBundleVersion = bundleVersion;
        mPackages = packages;
        mLoadFromServer = loadFromServer;
        mReuseDisabled = reuseDisabled;
        mListener = listener;
    }

    public void setQuickJS(boolean quickJS) {
        mQuickJS = quickJS;
    }

    public void setDebugHost(String debugHost) {
        mDebugHost = debugHost;
    }

    public List<ReactPackage> getPackages() {
        return mPackages;
    }

    public void fetchMRNInstance() {
        MRNInstance instance = mReuseDisabled || mLoadFromServer ? null : MRNInstancePool.getPool().getInstance(mBundleName);
        if (instance == null) {
            instance = new MRNInstance();
            instance.currentBundleName = mBundleName;
            instance.engineType = mQuickJS ? MRNInstance.EngineType.QUICKJS : MRNInstance.EngineType.V8;
            MRNBundleManager manager = MRNBundleManager.sharedInstance();
            MRNBundle bundle = manager == null ? null : manager.getBundle(mBundleName, mBundleVersion);
            instance.bundle = bundle != null ? bundle : manager == null ? null : manager.getBundle(mBundleName);
            instance.instanceState = MRNInstanceState.READY;
            MRNInstanceManager.getInstance().addInstance(instance);
            if (!mLoadFromServer) {
                MRNInstancePool.getPool().putInstance(instance);
            }
        }
        if (mListener == null) {
            return;
        }
        mListener.onFetchInstanceReady(instance, null);
        ReactInstanceManager manager = instance.getReactInstanceManager();
        ReactContext context = manager == null ? null : manager.getCurrentReactContext();
        if (mLoadFromServer && mDebugHost != null) {
            mListener.onFetchDebugServerContextReady(context);
        } else {
            mListener.onFetchContextReady(context, context == null ? MRNErrorType.ERROR_CREATE_MRN_INSTANCE : null);
        }
    }

    /**
     * Told of the engine instance and of its React context.
     */
    public abstract static class OnInstanceListener {
        public void onFetchInstanceReady(MRNInstance instance, MRNErrorType errorType) {
        }

        public void onFetchContextReady(ReactContext reactContext, MRNErrorType errorType) {
        }

        public void onFetchDebugServerContextReady(ReactContext reactContext) {
        }

        public void onReFetchContextReady(ReactContext reactContext) {
        }
    }
}
