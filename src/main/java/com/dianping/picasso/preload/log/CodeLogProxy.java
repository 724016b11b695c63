/*
 * Sends all logging through one shared CodeLogProxy, which forwards each call to a replaceable
 * CodeLog delegate. getInstance builds the proxy lazily with double-checked locking. Each log
 * method runs an installed hot patch if PatchProxy reports one. Otherwise it creates a default
 * CodeLogImpl when no delegate is set and passes the arguments on unchanged. setCodeLogImpl can
 * swap the delegate at any time.
 */
package com.dianping.picasso.preload.log;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * picasso本地日志辅助类，方便后期统一修改日志输出的管理
 */
public class CodeLogProxy implements CodeLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2629291108052274501L);
    }

    /**
     * volatile so that a thread reading a non-null value outside the lock also sees a fully
     * constructed proxy.
     */
    public static volatile CodeLogProxy mInstance = null;
    /**
     * Delegate that receives every forwarded call; null means a default CodeLogImpl is created by
     * the next log call.
     */
    public CodeLog mCodeLogImpl;

    /**
     * The outer null check skips the lock once the instance exists. The inner check, inside the
     * lock, stops two threads that both saw null from each creating a proxy.
     */
    public static CodeLogProxy getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CodeLogProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16277493)) {
            return (CodeLogProxy) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16277493);
        }
        if (mInstance == null) {
            synchronized (CodeLogProxy.class) {
                if (mInstance == null) {
                    mInstance = new CodeLogProxy();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void e(Class clazz, String error) {
        Object[] objArr = {clazz, error};
        ChangeQuickRedirect changeQuickRedirect = CodeLogProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 455522)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 455522);
            // The return makes the patched call replace the forwarding below rather than run
            // before it.
            return;
        }
        // A default CodeLogImpl is created here and kept if no delegate was set or
        // setCodeLogImpl(null) cleared it.
        if (mCodeLogImpl == null) {
            mCodeLogImpl = new CodeLogImpl();
        }
        mCodeLogImpl.e(clazz, error);
    }

    @Override
    public void i(Class clazz, String info) {
        Object[] objArr = {clazz, info};
        ChangeQuickRedirect changeQuickRedirect = CodeLogProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6587925)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6587925);
            return;
        }
        if (mCodeLogImpl == null) {
            mCodeLogImpl = new CodeLogImpl();
        }
        mCodeLogImpl.i(clazz, info);
    }

    /**
     * Passes key and value on unchanged; with the default delegate they print as "key value".
     */
    @Override
    public void print(String key, String value) {
        Object[] objArr = {key, value};
        ChangeQuickRedirect changeQuickRedirect = CodeLogProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7483347)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7483347);
            return;
        }
        if (mCodeLogImpl == null) {
            mCodeLogImpl = new CodeLogImpl();
        }
        mCodeLogImpl.print(key, value);
    }

    @Override
    public void e(Class clazz, String info, String detail) {
        Object[] objArr = {clazz, info, detail};
        ChangeQuickRedirect changeQuickRedirect = CodeLogProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15422016)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15422016);
            return;
        }
        if (mCodeLogImpl == null) {
            mCodeLogImpl = new CodeLogImpl();
        }
        mCodeLogImpl.e(clazz, info, detail);
    }

    @Override
    public void i(Class clazz, String info, String detail) {
        Object[] objArr = {clazz, info, detail};
        ChangeQuickRedirect changeQuickRedirect = CodeLogProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5877257)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5877257);
            return;
        }
        if (mCodeLogImpl == null) {
            mCodeLogImpl = new CodeLogImpl();
        }
        mCodeLogImpl.i(clazz, info, detail);
    }

    /**
     * Replaces the delegate for all later calls on this proxy; passing null brings back the
     * default on the next call.
     */
    public void setCodeLogImpl(CodeLog logImpl) {
        mCodeLogImpl = logImpl;
    }
}
