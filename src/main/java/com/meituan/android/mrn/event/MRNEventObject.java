/*
 * Describes the source of an MRN event: bundle, bundle name, URL, root tag, container and React
 * context, filled through chaining setters that each return this. The container and React context
 * are held through weak references, so their getters return null if they were never set or have
 * been collected. getRootTag prefers an explicitly set tag and otherwise asks the container's root
 * view.
 */
package com.meituan.android.mrn.event;

import android.content.Context;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ReactRoot;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.container.IMRNScene;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.router.MRNURL;
import com.meituan.android.mrn.utils.event.EventObject;
import com.meituan.android.paladin.Paladin;

import java.lang.ref.WeakReference;

/**
 * MRN 事件
 */
public class MRNEventObject extends EventObject {
    static {
        Paladin.record(-6644467505571112492L);
    }

    public MRNBundle mBundle;
    /**
     * -1 means no tag was set, and getRootTag then falls back to the container.
     */
    public int mRootTag;
    public MRNURL mUrl;
    public String mBundleName;
    public WeakReference<IMRNScene> mContainerRef;
    public WeakReference<ReactContext> mReactContextRef;

    public MRNEventObject() {
        mRootTag = -1;
    }

    public Context getContext() {
        // Ignores the event's own fields and returns the application context.
        return AppContextGetter.getContext();
    }

    public int getRootTag() {
        // Lookup order is the explicit tag, then the container root view's tag, then -1. For
        // example, setRootTag(5) gives 5, while an unset tag with a root view reporting 12 gives
        // 12.
        if (mRootTag >= 0) {
            return mRootTag;
        }

        IMRNScene container = getContainer();
        if (container != null) {
            ReactRoot reactRootView = container.getReactRootView();
            if (reactRootView != null) {
                return reactRootView.getRootViewTag();
            }
        }

        return -1;
    }

    public MRNBundle getBundle() {
        return mBundle;
    }

    public String getBundleName() {
        return mBundleName;
    }

    public IMRNScene getContainer() {
        return mContainerRef == null ? null : mContainerRef.get();
    }

    public ReactContext getReactContext() {
        return mReactContextRef == null ? null : mReactContextRef.get();
    }

    public MRNURL getUrl() {
        return mUrl;
    }

    public MRNEventObject setBundle(MRNBundle bundle) {
        mBundle = bundle;
        return this;
    }

    public MRNEventObject setBundleName(String bundleName) {
        mBundleName = bundleName;
        return this;
    }

    public MRNEventObject setContainer(IMRNScene container) {
        // Passing null still stores a reference, and its get() then returns null.
        mContainerRef = new WeakReference<>(container);
        return this;
    }

    public MRNEventObject setReactContext(ReactContext context) {
        mReactContextRef = new WeakReference<>(context);
        return this;
    }

    public MRNEventObject setRootTag(int rootTag) {
        this.mRootTag = rootTag;
        return this;
    }

    public MRNEventObject setUrl(MRNURL url) {
        mUrl = url;
        return this;
    }
}
