package com.meituan.android.mrn.engine;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.ReactContext;
import com.meituan.android.mrn.config.MRNErrorType;
import com.meituan.android.mrn.container.IMRNScene;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一个 JS 引擎实例: 它的 ReactInstanceManager、已执行的 bundle、正在使用它的页面与引用计数.
 * 引擎本身 (JS 运行时) 由 React Native 的宿主提供.
 */
public class MRNInstance {

    private static final String TAG = "MRNInstance";
    private static final AtomicInteger ID_GENERATOR = new AtomicInteger();
    /**
     * Seconds an unused instance is kept before it is recycled.
     */
    private static volatile int sRecycleTimeOut = 5 * 60;

    private final String mId = String.valueOf(ID_GENERATOR.incrementAndGet());
    private ReactInstanceManager mReactInstanceManager;
    private final Set<IMRNScene> mPages = Collections.synchronizedSet(new LinkedHashSet<IMRNScene>());
    private final Set<String> mRunBundles = Collections.synchronizedSet(new HashSet<String>());
    private final AtomicInteger mReferenceCount = new AtomicInteger();
    private volatile MRNErrorType mBundleError;

    public MRNBundle bundle;
    public MRNBundle baseBundle;
    public String currentBundleName;
    public String currentModuleName;
    public volatile MRNInstanceState instanceState = MRNInstanceState.PENDING;
    public long startInitTime = System.currentTimeMillis();
    public long lastestUsedTime;
    public EngineType engineType = EngineType.V8;
    public int fetch_bridge_type;

    public MRNInstance() {
    }

    public MRNInstance(ReactInstanceManager reactInstanceManager) {
        mReactInstanceManager = reactInstanceManager;
    }

    public String getId() {
        return mId;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    public void setReactInstanceManager(ReactInstanceManager reactInstanceManager) {
        mReactInstanceManager = reactInstanceManager;
    }

    public static int getRecycleTimeOut() {
        return sRecycleTimeOut;
    }

    public static void setRecycleTimeOut(int seconds) {
        sRecycleTimeOut = seconds;
    }

    public boolean isDevSupportEnabled() {
        return mReactInstanceManager != null && mReactInstanceManager.getDevSupportManager() != null
                && mReactInstanceManager.getDevSupportManager().getDevSupportEnabled();
    }

    // ---------------------------------------------------------------- pages and references

    public Set<IMRNScene> getPages() {
        synchronized (mPages) {
            return new LinkedHashSet<>(mPages);
        }
    }

    public void addPage(IMRNScene scene) {
        if (scene != null) {
            mPages.add(scene);
        }
    }

    public void removePage(IMRNScene scene) {
        mPages.remove(scene);
    }

    /**
     * The page whose root view has that React root tag, or null.
     */
    public IMRNScene findPageByRootTag(int rootTag) {
        for (IMRNScene scene : getPages()) {
            ReactRootView rootView = scene.getReactRootView();
            if (rootView != null && rootView.getRootViewTag() == rootTag) {
                return scene;
            }
        }
        return null;
    }

    public int retainCount() {
        lastestUsedTime = System.currentTimeMillis();
        instanceState = MRNInstanceState.USED;
        return mReferenceCount.incrementAndGet();
    }

    public int releaseCount() {
        lastestUsedTime = System.currentTimeMillis();
        int count = mReferenceCount.decrementAndGet();
        if (count <= 0) {
            mReferenceCount.set(0);
            count = 0;
            if (instanceState == MRNInstanceState.USED) {
                instanceState = MRNInstanceState.DIRTY;
                OnSuccessStateChangeListener listener = onSuccessStateChangeListener;
                onSuccessStateChangeListener = null;
                if (listener != null) {
                    listener.onSuccessStateChange();
                }
            }
        }
        return count;
    }

    /**
     * Told once when this engine, now in use, is released by its last page (it leaves USED); for
     * work that must wait until no page uses the engine.
     */
    public interface OnSuccessStateChangeListener {
        void onSuccessStateChange();
    }

    private volatile OnSuccessStateChangeListener onSuccessStateChangeListener;

    public void setOnSuccessStateChangeListener(OnSuccessStateChangeListener listener) {
        onSuccessStateChangeListener = listener;
    }

    public int getReferenceCount() {
        return mReferenceCount.get();
    }

    // ---------------------------------------------------------------- bundles

    public boolean hasRunJSBundle(String bundleName) {
        return !TextUtils.isEmpty(bundleName) && mRunBundles.contains(bundleName);
    }

    public boolean runJsBundle(MRNBundle mrnBundle) {
        return runJsBundle(mrnBundle, null);
    }

    /**
     * Executes the bundle in this engine once; false when there is no engine yet or the bundle can't be loaded.
     */
    public boolean runJsBundle(MRNBundle mrnBundle, Runnable onError) {
        if (mrnBundle == null || TextUtils.isEmpty(mrnBundle.name)) {
            return false;
        }
        if (hasRunJSBundle(mrnBundle.name)) {
            return true;
        }
        ReactContext context = mReactInstanceManager == null ? null : mReactInstanceManager.getCurrentReactContext();
        CatalystInstance catalystInstance = context == null ? null : context.getCatalystInstance();
        if (catalystInstance == null) {
            return false;
        }
        JSBundleLoader loader = mrnBundle.getJSBundleLoader(engineType, onError);
        if (loader == null) {
            return false;
        }
        try {
            loader.loadScript(catalystInstance);
        } catch (Throwable t) {
            FLog.e(TAG, "runJsBundle " + mrnBundle.name, t);
            getAndUpdateBundleError(mrnBundle.bundleType == 0 ? MRNErrorType.LOAD_SUB_BUNDLE_FAILED : MRNErrorType.LOAD_MAIN_BUNDLE_FAILED);
            if (onError != null) {
                onError.run();
            }
            return false;
        }
        mRunBundles.add(mrnBundle.name);
        if (mrnBundle.bundleType != 0) {
            bundle = mrnBundle;
            currentBundleName = mrnBundle.name;
        }
        return true;
    }

    public int getBundleFormat() {
        return bundle == null ? -1 : bundle.bundleType;
    }

    public int getBaseBundleFormat() {
        return baseBundle == null ? -1 : baseBundle.bundleType;
    }

    // ---------------------------------------------------------------- errors and end

    /**
     * Records errorType when given and returns the error held, the default code when none.
     */
    public MRNErrorType getAndUpdateBundleError(MRNErrorType errorType) {
        if (errorType != null) {
            mBundleError = errorType;
        }
        return mBundleError == null ? MRNErrorType.ERROR_DEFAULT_CODE : mBundleError;
    }

    /**
     * Marks the engine as failed so that it is not handed out again.
     */
    public void updateError() {
        instanceState = MRNInstanceState.ERROR;
    }

    public void destruct() {
        instanceState = MRNInstanceState.DESTROY;
        mPages.clear();
        mRunBundles.clear();
        mReferenceCount.set(0);
        ReactInstanceManager manager = mReactInstanceManager;
        mReactInstanceManager = null;
        if (manager != null) {
            try {
                manager.destroy();
            } catch (Throwable t) {
                FLog.e(TAG, "destruct", t);
            }
        }
        MRNInstanceManager.getInstance().removeInstance(this);
    }

    @Override
    public String toString() {
        return "MRNInstance{id=" + mId + ", bundle=" + currentBundleName + ", state=" + instanceState + "}";
    }

    /**
     * The JS engine an instance runs on; a bundle's productType names the engine it was built for.
     */
    public enum EngineType {
        V8(0, "v8"),
        QUICKJS(1, "qjs");

        private final int value;
        private final String productType;

        EngineType(int value, String productType) {
            this.value = value;
            this.productType = productType;
        }

        public int getValue() {
            return value;
        }

        public String getProductType() {
            return productType;
        }

        public static EngineType fromInt(int value) {
            for (EngineType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return V8;
        }

        /**
         * The engine a bundle's productType names; V8 for none or an unknown one.
         */
        public static EngineType fromProductType(String productType) {
            for (EngineType type : values()) {
                if (type.productType.equalsIgnoreCase(productType == null ? "" : productType)) {
                    return type;
                }
            }
            return V8;
        }

        public static boolean equalProductType(EngineType type, String productType) {
            return type != null && type == fromProductType(productType);
        }

        public static boolean isEqual(EngineType a, EngineType b) {
            return a != null && a == b;
        }
    }
}
