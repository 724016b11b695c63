package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.facebook.react.log.IReactFsTimeLogger;
import com.meituan.android.mrn.utils.ThemedReactContextCompat;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * MRN 页面的根视图: 记下所属 bundle, 并带一个首屏时间记录器 (在开始创建视图时通知它)
 */
public class MRNRootView extends ReactRootView {

    private static final AtomicInteger sSurfaceCounter = new AtomicInteger();

    private IReactFsTimeLogger mFsTimeLogger;
    private String mJSBundleName;
    private String mSurfaceID;

    public MRNRootView(Context context) {
        super(context);
    }

    public MRNRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MRNRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFsTimeLogger(IReactFsTimeLogger fsTimeLogger) {
        mFsTimeLogger = fsTimeLogger;
    }

    public IReactFsTimeLogger getFsTimeLogger() {
        return mFsTimeLogger;
    }

    /**
     * React Native gives the context it makes for this root this id, by which the context finds
     * the root (ThemedReactContextCompat); without one in the app properties, each root has its own.
     */
    @Override
    public String getSurfaceID() {
        String surfaceID = super.getSurfaceID();
        if (surfaceID == null) {
            if (mSurfaceID == null) {
                mSurfaceID = "MRNRootView-" + sSurfaceCounter.incrementAndGet();
            }
            surfaceID = mSurfaceID;
        }
        ThemedReactContextCompat.registerSurface(surfaceID, this);
        return surfaceID;
    }

    public String getJSBundleName() {
        return mJSBundleName;
    }

    /**
     * Starts the bundle's component in this view.
     */
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String bundleName, String moduleName,
                                      Bundle initialProperties, String initialUITemplate) {
        mJSBundleName = bundleName;
        if (mFsTimeLogger != null) {
            mFsTimeLogger.onCreateViewStart();
        }
        super.startReactApplication(reactInstanceManager, moduleName, initialProperties, initialUITemplate);
    }
}
