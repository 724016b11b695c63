/*
 * get returns null once the collector has cleared the held object, or if mObjectRef was set to
 * null.
 */
package com.meituan.android.mrn.utils;

import java.lang.ref.WeakReference;

// 以弱引用持有对象
public class WeakReferenceObjectHolder<T> {
    public WeakReference<T> mObjectRef;

    public WeakReferenceObjectHolder(T object) {
        mObjectRef = new WeakReference<>(object);
    }

    public T get() {
        if (mObjectRef == null) {
            return null;
        }
        return mObjectRef.get();
    }
}
