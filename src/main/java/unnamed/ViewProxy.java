/*
 * Wraps a view of type VIEW in a java.lang.reflect.Proxy that implements every interface of the
 * view's class and its superclasses, while the real view is held only through a WeakReference in
 * ProxyHandler. Each proxied call is forwarded only while isViewAttached holds: attached set,
 * stopped clear and the referent still alive. Otherwise the call returns null. attach, run from
 * the constructor, builds the handler and proxy, and caches the hosting FragmentActivity for
 * subclasses whose needsActivity is true. post runs work on the main thread, by default only while
 * attached.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Holds the view through a dynamic proxy; calls are dropped once the view is gone or no longer attached.
 */
public abstract class ViewProxy<VIEW> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Main-looper handler shared by all instances; post uses it for calls made from other threads.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the proxy built in attach, not the real view, and getView returns it.
     */
    public VIEW view;
    public ProxyHandler proxyHandler;
    public FragmentActivity activity;
    /**
     * A true value makes isViewAttached false, dropping proxied calls and guarded posts alike.
     */
    public boolean stopped;
    /**
     * Set true by attach and never cleared in this class; it gates forwarded calls together with
     * stopped.
     */
    public boolean attached;

    /**
     * Calling the overridable attach here means a subclass's attach or needsActivity override runs
     * before that subclass's own field initialisers and constructor body.
     */
    public ViewProxy(VIEW view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = ViewProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3955574)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3955574);
            return;
        }
        this.stopped = false;
        this.attached = false;
        attach(view);
    }

    private FragmentActivity getActivityFrom(VIEW view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = ViewProxy.changeQuickRedirect;
        // Returns the view when it is a FragmentActivity and the host activity when it is a
        // support Fragment, which is null if the fragment is not attached. Anything else, or null,
        // gives null.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7810390) ? (FragmentActivity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7810390) : view != null ? view instanceof FragmentActivity ? (FragmentActivity) view : view instanceof Fragment ? ((Fragment) view).getActivity() : (FragmentActivity) null : (FragmentActivity) null;
    }

    private class ProxyHandler implements InvocationHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Weak so that neither the proxy nor this object keeps the view alive; once the view is
         * collected, hasTarget is false and calls are dropped.
         */
        public WeakReference<VIEW> viewRef;

        public ProxyHandler(VIEW view) {
            Object[] objArr = {ViewProxy.this, view};
            ChangeQuickRedirect changeQuickRedirect = ProxyHandler.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 286724)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 286724);
            } else {
                this.viewRef = new WeakReference<>(view);
            }
        }

        @Override // java.lang.reflect.InvocationHandler
        public Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
            Object[] objArr2 = {obj, method, objArr};
            ChangeQuickRedirect changeQuickRedirect = ProxyHandler.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, 15618628)) {
                return PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect, 15618628);
            }
            // A dropped call returns null, so a proxied method with a primitive return type,
            // including equals and hashCode routed here, throws NullPointerException at the proxy.
            // Exceptions thrown by the view arrive wrapped by method.invoke, and callers see an
            // UndeclaredThrowableException unless the interface declares
            // InvocationTargetException.
            if (ViewProxy.this.isViewAttached()) {
                // The referent is read again after the attachment check because it can be
                // collected between the two reads.
                VIEW view = this.viewRef.get();
                if (view != null) {
                    return method.invoke(view, objArr);
                }
                return null;
            }
            return null;
        }

        private VIEW getTargetView() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = ProxyHandler.changeQuickRedirect;
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8641483) ? (VIEW) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8641483) : this.viewRef.get();
        }

        private boolean hasTarget() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = ProxyHandler.changeQuickRedirect;
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10968835) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10968835)).booleanValue() : this.viewRef != null && this.viewRef.get() != null;
        }

        /**
         * Static bridges that let the outer class reach the handler's private helpers.
         */
        public static Object fetchView(ViewProxy.ProxyHandler proxyHandler) {
            return proxyHandler.getTargetView();
        }

        public static boolean isAlive(ViewProxy.ProxyHandler proxyHandler) {
            return proxyHandler.hasTarget();
        }
    }

    /**
     * Copies the first array into one sized for all, then appends each non-null, non-empty extra
     * in order, e.g. [A,B] with [C], null and [D,E] gives [A,B,C,D,E]. With no extras the first
     * array itself is returned, not a copy. The result keeps the first array's component type, so
     * an element that doesn't fit makes System.arraycopy throw ArrayStoreException.
     */
    public static <T> T[] concatArrays(@NonNull T[] tArr, @NonNull T[]... tArr2) {
        Object[] objArr = {tArr, tArr2};
        ChangeQuickRedirect changeQuickRedirect = ViewProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13645517)) {
            return (T[]) ((Object[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13645517));
        }
        int length = tArr2.length;
        if (length > 0) {
            int length2 = tArr.length;
            int length3 = tArr.length;
            for (int i = 0; i < length; i++) {
                if (tArr2[i] != null) {
                    length2 += tArr2[i].length;
                }
            }
            tArr = Arrays.copyOf(tArr, length2);
            for (int i2 = 0; i2 < length; i2++) {
                if (tArr2[i2] != null && tArr2[i2].length != 0) {
                    System.arraycopy(tArr2[i2], 0, tArr, length3, tArr2[i2].length);
                    length3 += tArr2[i2].length;
                }
            }
        }
        return tArr;
    }

    private Class<?>[] getAllInterfaces(Class<?> cls) {
        Object[] objArr = {cls};
        ChangeQuickRedirect changeQuickRedirect = ViewProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9068732)) {
            return (Class[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9068732);
        }
        // Gathers only the interfaces declared directly on each class up the superclass chain,
        // ending when Object's null superclass is reached. Interfaces that those interfaces extend
        // are not listed, and one interface found at several levels appears more than once.
        Class<?>[] interfaces = cls.getInterfaces();
        if (cls.getSuperclass() != null) {
            Class<?>[] superInterfaces = getAllInterfaces(cls.getSuperclass());
            if (superInterfaces != null) {
                return concatArrays(interfaces, new Class[][]{superInterfaces});
            }
        }
        return interfaces;
    }

    private Class<?>[] getUniqueInterfaces(Class<?> cls) {
        Object[] objArr = {cls};
        ChangeQuickRedirect changeQuickRedirect = ViewProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13841009)) {
            return (Class[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13841009);
        }
        Class<?>[] allInterfaces = getAllInterfaces(cls);
        // Proxy.newProxyInstance rejects a repeated interface with IllegalArgumentException, so
        // duplicates are removed. The HashSet leaves the interface order unspecified.
        return new HashSet<>(Arrays.asList(allInterfaces)).toArray(new Class[0]);
    }

    @CallSuper
    public void attach(@NonNull VIEW view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = ViewProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2762390)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2762390);
            return;
        }
        // Re-attaching replaces the handler and proxy. Proxies handed out earlier keep their old
        // handler, which forwards to the old view whenever this object counts as attached.
        this.attached = true;
        if (needsActivity()) {
            this.activity = getActivityFrom(view);
        }
        this.proxyHandler = new ProxyHandler(view);
        // The proxy implements interfaces only, so getView's result can be cast to an interface of
        // the view but never to its concrete class. A view whose class chain implements no
        // interfaces yields a proxy with nothing to call.
        this.view = (VIEW) Proxy.newProxyInstance(getClass().getClassLoader(), getUniqueInterfaces(view.getClass()), this.proxyHandler);
    }

    public VIEW getView() {
        return this.view;
    }

    public FragmentActivity getActivity2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ViewProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9286229)) {
            return (FragmentActivity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9286229);
        }
        // A cached activity wins. Without one, an attached proxy resolves it afresh from the weak
        // view on each call, giving null once the view is collected. A detached proxy returns the
        // null cache.
        return this.activity == null ? this.attached ? getActivityFrom((VIEW) ProxyHandler.fetchView(this.proxyHandler)) : this.activity : this.activity;
    }

    /**
     * Subclasses return true to have attach resolve and cache the FragmentActivity; it is first
     * consulted during construction.
     */
    public boolean needsActivity() {
        return false;
    }

    public void post(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect = ViewProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1795539)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1795539);
        } else {
            // Defaults to running only while attached.
            post(runnable, true);
        }
    }

    public void post(Runnable runnable, boolean z) {
        Object[] objArr = {runnable, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ViewProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10177828)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10177828);
            return;
        }
        // With z false, the runnable runs even when detached.
        if (z && !isViewAttached()) {
            return;
        }
        // Off the main thread the runnable is queued, and attachment is not rechecked when it
        // later runs. On the main thread it runs synchronously before post returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    public boolean isViewAttached() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ViewProxy.changeQuickRedirect;
        // Short-circuit order ensures isAlive is only reached with a non-null proxyHandler.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5607043) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5607043)).booleanValue() : this.attached && !this.stopped && this.proxyHandler != null && ProxyHandler.isAlive(this.proxyHandler);
    }
}
