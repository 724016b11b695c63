/*
 * Routes listener notifications through NotifyCenter instead of calling the ListenerImpl base
 * methods directly. Each public method wraps its work in an anonymous NotifyInterfaceProxy built
 * from objClass and hands the result of single() to NotifyCenter.notify. Inside run(), any
 * Exception from the delivery is caught and logged with IMLog, so it does not propagate out of
 * run(). The first two methods deliver to registered listeners, either filtered by channel or to
 * all of them. The third runs an arbitrary Runnable under the same wrapping.
 */
package com.sankuai.xm.im.utils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ListenerImpl;
import com.sankuai.xm.im.notifier.NotifyCenter;
import com.sankuai.xm.im.notifier.NotifyInterfaceProxy;

public class LibListenerImpl<T> extends ListenerImpl<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("adc1b206127e1aa6fbeede1fe4abdf31");
    }

    /**
     * The channel and listenerRunnable parameters are final because the anonymous class captures
     * them. The short is boxed with new Short only to build the PatchProxy argument array.
     */
    public void notifyListener(Class<?> objClass, final short channel, final ListenerImpl.ListenerRunnable<T> listenerRunnable) {
        if (PatchProxy.isSupport(new Object[]{objClass, new Short(channel), listenerRunnable}, this, changeQuickRedirect, false, "3db410c7cac0344fec03882f2b4b7377", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{objClass, new Short(channel), listenerRunnable}, this, changeQuickRedirect, false, "3db410c7cac0344fec03882f2b4b7377");
            return;
        }
        // objClass is passed only to the proxy constructor; this method never inspects it and has
        // no null checks.
        NotifyCenter.notify(new NotifyInterfaceProxy(objClass) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8de9281e4c4a697cf0a2cfbae0c58b34", 4611686018427387904L))) {
                    try {
                        // The qualified super call is needed: inside the anonymous class a plain
                        // super would mean NotifyInterfaceProxy's parent. This form reaches
                        // ListenerImpl's notifyListener, whose argument order is runnable first,
                        // then channel.
                        LibListenerImpl.super.notifyListener(listenerRunnable, channel);
                    } catch (Exception e) {
                        // Only Exception is caught; an Error thrown by a listener is not handled
                        // here.
                        IMLog.e(e, "LibListenerImpl::notifyListener");
                    }
                    return;
                }
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8de9281e4c4a697cf0a2cfbae0c58b34");
            }
        }.single());
    }

    /**
     * Same wrapping as the channel overload, but it delegates to the base notifyAllListener, so no
     * channel filter applies.
     */
    public void notifyAllListener(Class<?> objClass, final ListenerImpl.ListenerRunnable<T> listenerRunnable) {
        if (PatchProxy.isSupport(new Object[]{objClass, listenerRunnable}, this, changeQuickRedirect, false, "23ba09a8fcff363adc60e46f9cc353b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{objClass, listenerRunnable}, this, changeQuickRedirect, false, "23ba09a8fcff363adc60e46f9cc353b7");
            return;
        }
        NotifyCenter.notify(new NotifyInterfaceProxy(objClass) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f1dc4740a7ac33e828b2f4e3434e8c3", 4611686018427387904L))) {
                    try {
                        LibListenerImpl.super.notifyAllListener(listenerRunnable);
                    } catch (Exception e) {
                        IMLog.e(e, "LibListenerImpl::notifyAllListener");
                    }
                    return;
                }
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f1dc4740a7ac33e828b2f4e3434e8c3");
            }
        }.single());
    }

    /**
     * The parameter order (Runnable, Class) is what distinguishes this overload from the channel
     * variant. The Runnable runs as-is rather than being applied to registered listeners.
     */
    public void notifyListener(final Runnable runnable, Class<?> objClass) {
        if (PatchProxy.isSupport(new Object[]{runnable, objClass}, this, changeQuickRedirect, false, "e747f8070e03c0c0976edd1234b36152", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{runnable, objClass}, this, changeQuickRedirect, false, "e747f8070e03c0c0976edd1234b36152");
        } else if (runnable != null && objClass != null) {
            NotifyCenter.notify(new NotifyInterfaceProxy(objClass) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d559087752324a704e2f7bdb3053db7a", 4611686018427387904L))) {
                        try {
                            // A failure in the caller's runnable is logged under the same tag as
                            // the channel overload, so log lines alone do not tell the two apart.
                            runnable.run();
                        } catch (Exception e) {
                            IMLog.e(e, "LibListenerImpl::notifyListener");
                        }
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d559087752324a704e2f7bdb3053db7a");
                }
            }.single());
        }
    }
}
