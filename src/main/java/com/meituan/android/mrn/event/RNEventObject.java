/*
 * Minimal event source record that holds a React context weakly and a root tag starting at -1.
 * Unlike MRNEventObject, getRootTag has no fallback and returns whatever was set.
 */
package com.meituan.android.mrn.event;

import com.facebook.react.bridge.ReactContext;
import com.meituan.android.mrn.utils.event.EventObject;
import com.meituan.android.paladin.Paladin;

import java.lang.ref.WeakReference;

/**
 * RN 事件
 */
public class RNEventObject extends EventObject {
    static {
        Paladin.record(-5148502869666778938L);
    }

    public WeakReference<ReactContext> mReactContextRef;

    public int mRootTag;

    public RNEventObject() {
        mRootTag = -1;
    }

    public ReactContext getReactContext() {
        return mReactContextRef == null ? null : mReactContextRef.get();
    }

    public int getRootTag() {
        return mRootTag;
    }

    public void setReactContext(ReactContext context) {
        // The weak reference lets the context be collected, after which getReactContext returns
        // null.
        mReactContextRef = new WeakReference<>(context);
    }

    public void setRootTag(int rootTag) {
        mRootTag = rootTag;
    }
}
