/*
 * Forwards calls made through a java.lang.reflect dynamic proxy to a held target object. setTarget
 * must be called before calls go through invoke, because isAvailable only checks that the target
 * is non-null; while it is null, invoke logs a warning and returns null. Exceptions thrown by the
 * target are unwrapped, so callers see the target's own throwable.
 */
package com.sankuai.xm.integration;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.MLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BaseProxy<T> implements IProxy<T>, InvocationHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The object that invoke forwards calls to; it stays null until setTarget is called.
     */
    protected T mTarget;

    static {
        b.a("a135f9d9d263f4dd3654976fa8c1a357");
    }

    @Override
    public void setTarget(T t) {
        mTarget = t;
    }

    @Override
    public boolean isAvailable() {
        return mTarget != null;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object[] objArr = {proxy, method, args};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a redirect is installed for this method, accessDispatch runs in its place and the
        // body below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8543037da84306879fe7732f6962fb9a", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8543037da84306879fe7732f6962fb9a");
        }
        if (!isAvailable()) {
            MLog.w(getTag(), "%s::%s proxy is not available.", getTag(), method.getName());
            return null;
        }

        try {
            return method.invoke(mTarget, args);
        } catch (InvocationTargetException e) {
            // Method.invoke wraps whatever the target throws in InvocationTargetException;
            // rethrowing the cause lets callers catch the target's own exception type, and the
            // wrapper itself is thrown only when it has no cause.
            Throwable cause = e.getCause();
            throw cause != null ? cause : e;
        }
    }

    public final String getTag() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "caeabd51e61777bc0f8ba0db59c65910", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "caeabd51e61777bc0f8ba0db59c65910");
        }
        // The simple class name, for example "BaseProxy", is used as the log tag in invoke.
        return this.getClass().getSimpleName();
    }
}
