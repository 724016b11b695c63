/*
 * Wraps an optional target in a dynamic proxy backed by a required fallback of the same interface.
 * Lifecycle methods run on both, fallback first; other calls go to the target unless it is null,
 * the method is @Deprecated, or it throws, and then to the fallback.
 */
package com.sankuai.xm.ui.service.internal.impl;

import android.support.annotation.NonNull;

import com.sankuai.xm.imui.common.util.IMUILog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class UIAdapterServiceImpl {

    public <T> T createAdapterDecorator(Class<T> cls, T target, @NonNull T fallback, Method... lifecycleMethods) {
        try {
            // Proxy creation fails when cls is not an interface; the error is logged and the
            // fallback is returned undecorated.
            return cls.cast(Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, new AdapterDecorator<T>(cls, target, fallback, lifecycleMethods)));
        } catch (Throwable e) {
            IMUILog.e(e);
            return fallback;
        }
    }

    /**
     * Holder defers building the shared instance until getInstance first loads it.
     */
    private static class Holder {
        public static final UIAdapterServiceImpl sInstance = new UIAdapterServiceImpl();

    }

    public static UIAdapterServiceImpl getInstance() {
        return Holder.sInstance;
    }

    private static class AdapterDecorator<T> implements InvocationHandler {
        public Class<T> mCls;
        public T mTarget;
        public T mFallback;
        public Set<Method> mLifecycleMethods = new HashSet<>();

        public AdapterDecorator(Class<T> cls, T target, @NonNull T fallback, Method[] lifecycleMethods) {
            mCls = cls;
            mTarget = target;
            mFallback = fallback;
            if (lifecycleMethods != null && lifecycleMethods.length > 0) {
                mLifecycleMethods.addAll(Arrays.asList(lifecycleMethods));
            }
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (mLifecycleMethods.contains(method)) {
                if (mTarget != null) {
                    // The fallback's result is discarded; only the target's return value reaches
                    // the caller, and a throw from either call propagates.
                    method.invoke(mFallback, args);
                    return method.invoke(mTarget, args);
                } else {
                    return method.invoke(mFallback, args);
                }
            } else {
                if (mTarget != null && method.getAnnotation(Deprecated.class) == null) {
                    try {
                        return method.invoke(mTarget, args);
                    } catch (Throwable e) {
                        // A failing target call is logged here and then retried against the
                        // fallback below.
                        IMUILog.e(e, "cls: %s, target:%s", mCls, mTarget);
                    }
                }
                return method.invoke(mFallback, args);
            }
        }
    }
}
