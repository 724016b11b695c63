/*
 * Hooks into list views as they are attached, so that their scroll-state changes are recorded.
 * attach hands each AbsListView to installScrollListener, which reads the list's private scroll
 * listener by reflection, wraps it in a dynamic proxy and writes the proxy back into the same
 * field. The proxy's ScrollListenerHandler reports onScrollStateChanged calls to the shared
 * ScrollStateRecorder singleton and then forwards every call to the wrapped listener, so the list
 * still reaches its own listener as before.
 */
package com.meituan.android.hplus.overwatch.track.view.editor;

import android.view.View;
import android.widget.AbsListView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import unnamed.ProxiedScrollListener;
import unnamed.ReflectUtils2;
import unnamed.ScrollStateRecorder;
import unnamed.ViewAttachListener;

public class ScrollEventEditor implements ViewAttachListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ScrollEventEditor() {
    }

    /**
     * Views that are not AbsListView subclasses are ignored.
     */
    @Override
    public void attach(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 14020916)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 14020916);
            return;
        }
        if (view instanceof AbsListView) {
            installScrollListener((AbsListView) view);
        }
    }

    private static void installScrollListener(AbsListView view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, 14240906)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, 14240906);
            return;
        }
        try {
            // Reading the field keeps whatever listener is already set, and the proxy then
            // forwards to it.
            Object mOnScrollListener = ReflectUtils2.getFieldValue("mOnScrollListener", view);
            // With no listener set, a no-op one stands in, so the proxy still has a target to
            // forward to and recording still happens.
            if (mOnScrollListener == null) {
                mOnScrollListener = new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int i) {

                    }

                    @Override
                    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                    }
                };
            }
            // Wrap the current listener in a proxy, unless it is already one, so scroll state changes get recorded
            if (!(mOnScrollListener instanceof ProxiedScrollListener)) {
                ScrollListenerHandler scrollListenerHandler = new ScrollListenerHandler(mOnScrollListener);
                // Gathers the interfaces of the listener's class and every superclass, so the
                // proxy still implements each interface the original did, including
                // OnScrollListener, and the cast below holds.
                Set<Class<?>> interfaceSet = new HashSet<>();
                Class<?> objectClass = mOnScrollListener.getClass();
                while (objectClass != null) {
                    Collections.addAll(interfaceSet, objectClass.getInterfaces());
                    objectClass = objectClass.getSuperclass();
                }
                // ProxiedScrollListener marks the proxy, so the instanceof check above skips
                // wrapping the same list a second time.
                interfaceSet.add(ProxiedScrollListener.class);
                // The proxy is defined in the view's context class loader and stored back into the
                // private field, replacing the original listener.
                ReflectUtils2.setFieldValue(AbsListView.class, "mOnScrollListener",
                        view,
                        (AbsListView.OnScrollListener) Proxy.newProxyInstance(
                                view.getContext().getClassLoader(),
                                interfaceSet.toArray(new Class[interfaceSet.size()]),
                                scrollListenerHandler)
                );
            }
        } catch (Exception e) {
            // reflection failed; the list view keeps its original listener
        }
    }

    /**
     * Invocation handler behind the proxy: it holds the wrapped listener in target and runs on
     * every call made through the proxy.
     */
    private static class ScrollListenerHandler implements InvocationHandler {

        public static ChangeQuickRedirect changeQuickRedirect;

        public ScrollListenerHandler(Object target) {
            if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, 6188911)) {
                PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, 6188911);
                return;
            }
            this.target = target;
        }

        public Object target;

        @Override
        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
            if (PatchProxy.isSupport(new Object[]{o, method, objects}, this, changeQuickRedirect, 16434684)) {
                return PatchProxy.accessDispatch(new Object[]{o, method, objects}, this, changeQuickRedirect, 16434684);
            }
            // equals, hashCode and toString go straight to the wrapped listener and are neither
            // recorded nor reflectively forwarded.
            if ("equals".equals(method.getName())) {
                return this.target.equals(objects[0]);
            }
            if ("hashCode".equals(method.getName())) {
                return this.target.hashCode();
            }
            if ("toString".equals(method.getName())) {
                return this.target.toString();
            }
            // Only onScrollStateChanged(AbsListView, int) is recorded. For example, a call with
            // (list, 0) reports state 0 for that list to ScrollStateRecorder, while onScroll skips
            // this block and is only forwarded.
            if (o instanceof AbsListView.OnScrollListener
                    && objects != null
                    && objects.length > 0
                    && objects[0] instanceof AbsListView
                    && "onScrollStateChanged".equals(method.getName())
                    && objects.length == 2
                    && objects[1] instanceof Integer) {

                ScrollStateRecorder.getInstance()
                        .onScrollStateChanged((AbsListView) objects[0], (int) objects[1]);
            }
            // Forwarding happens after recording. Any exception from the target is unwrapped and
            // rethrown as is.
            try {
                return method.invoke(this.target, objects);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }

    static {
        Paladin.record(-8671918549914873519L);
    }
}
