/*
 * Holds a notification task that subclasses finish by implementing run(), plus a thread-type tag
 * telling whoever runs the proxy which thread to use. A caller builds a proxy, then can chain
 * current(), async(), ui(), single() or setThreadType() to set the tag. The runner reads the tag
 * back through getThreadType() or the is* checks. Both constructors and getOriginClass first ask
 * PatchProxy whether a redirect is registered; if one is, they hand the call to it and skip their
 * own body.
 */
package com.sankuai.xm.im.notifier;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 接口通知代理的基类，子类实现run()方法把数据通知到具体接口。
 */

public abstract class NotifyInterfaceProxy {

    public static final int THREAD_CURRENT = 0;//当前线程通知
    public static final int THREAD_ASYNC = 1;//异步线程通知
    public static final int THREAD_UI = 2;//ui线程通知
    public static final int THREAD_SINGLE = 3;//单独的通知线程
    public static ChangeQuickRedirect changeQuickRedirect;
    public int mThreadType = THREAD_CURRENT;
    public Class<?> mOriginClass;

    public NotifyInterfaceProxy(Class<?> cls) {
        // When the redirect takes the call, mOriginClass stays null and mThreadType keeps its
        // field default, THREAD_CURRENT.
        if (PatchProxy.isSupport(new Object[]{cls}, this, changeQuickRedirect, 11234572)) {
            PatchProxy.accessDispatch(new Object[]{cls}, this, changeQuickRedirect, 11234572);
            return;
        }
        this.mThreadType = THREAD_CURRENT;
        this.mOriginClass = cls;
    }

    public final boolean isCurrent() {
        return this.mThreadType == 0;
    }

    public final boolean isAsync() {
        return this.mThreadType == 1;
    }

    public final boolean isUI() {
        return this.mThreadType == 2;
    }

    public final boolean isSingle() {
        return this.mThreadType == 3;
    }

    public NotifyInterfaceProxy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7791543)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7791543);
        } else {
            this.mThreadType = THREAD_CURRENT;
        }
    }

    public final NotifyInterfaceProxy current() {
        this.mThreadType = THREAD_CURRENT;
        return this;
    }

    public final NotifyInterfaceProxy async() {
        this.mThreadType = THREAD_ASYNC;
        return this;
    }

    public final NotifyInterfaceProxy ui() {
        this.mThreadType = THREAD_UI;
        return this;
    }

    public final NotifyInterfaceProxy single() {
        this.mThreadType = THREAD_SINGLE;
        return this;
    }

    public final Class<?> getOriginClass() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9728263)) {
            return (Class) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9728263);
        }
        // Falls back to the runtime subclass, so a proxy made with the no-argument constructor or
        // a null class reports its own concrete type.
        return this.mOriginClass == null ? getClass() : this.mOriginClass;
    }

    /**
     * Any int is accepted unchecked; a value outside 0 to 3 makes all four is* checks return
     * false.
     */
    public final NotifyInterfaceProxy setThreadType(int i) {
        this.mThreadType = i;
        return this;
    }

    public int getThreadType() {
        return this.mThreadType;
    }

    public abstract void run() throws Exception;
}
