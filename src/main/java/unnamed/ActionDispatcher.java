/*
 * Keeps a set of action listeners for one Activity and lets callers reach them either as a
 * filtered list or through a single proxy object. Objects are added with register and dropped with
 * unregister, and only ActionListener instances are kept. Because the set is a HashSet, a listener
 * added twice is stored once. getProxy builds a dynamic proxy for a listener interface, and its
 * handler reads the live set on every call. The class also carries the Activity as its context and
 * an optional saved Bundle. The constructor and the listener methods first ask Robust's PatchProxy
 * whether a loaded patch replaces them, and if so they run the patch instead of their own body.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.ugc.creator.framework.event.EventActionList;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

public class ActionDispatcher {
    /**
     * Robust consults this hook in the isSupport checks below to decide whether a patch handles
     * the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2230944817219644762L);
    }

    /**
     * Set only through setBundle and null until then.
     */
    public Bundle savedState;
    public Set<ActionListener> listeners;
    public Context context;

    public ActionDispatcher(Activity context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3746173)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3746173);
            return;
        }
        // Hash-based, so iteration order is unspecified, and the "first" matching listener in the
        // proxy handler is whichever one the set yields first.
        listeners = new HashSet<>();
        this.context = context;
    }

    public void register(Object listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7384426)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7384426);
        } else if (listener instanceof ActionListener) {
            // Arguments that are not ActionListener instances fall through both branches and are
            // ignored without error.
            listeners.add((ActionListener) listener);
        }
    }

    public <T extends ActionListener> T getProxy(Class<T> listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8126244)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8126244);
        }
        ListenerProxyHandler<T> handler = new ListenerProxyHandler<>(listener);
        // The proxy implements only the requested interface and is defined in that interface's
        // class loader, and every call on it goes to ListenerProxyHandler.invoke.
        return (T) Proxy.newProxyInstance(listener.getClassLoader(), new Class[]{listener}, handler);
    }

    public <T extends ActionListener> EventActionList<T> getListenersOfType(Class<T> t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 470500)) {
            return (EventActionList) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 470500);
        }
        EventActionList<T> list = new EventActionList<>();
        // A listener that implements several interfaces can appear in the lists for each of them,
        // and an empty list comes back when nothing matches.
        for (ActionListener listener : listeners) {
            if (t.isInstance(listener)) {
                list.add((T) listener);
            }
        }
        return list;
    }

    public void unregister(Object listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13915439)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13915439);
        } else if (listener instanceof ActionListener) {
            // Removal goes by equals and hashCode, so removing an object that was never registered
            // changes nothing.
            listeners.remove(listener);
        }
    }

    /**
     * Static accessor that the inner handler uses to read the live listener set.
     */
    public static Set getListeners(ActionDispatcher dispatcher) {
        return dispatcher.listeners;
    }

    private class ListenerProxyHandler<T> implements InvocationHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The interface the proxy was built for, used to pick which registered listener receives
         * each call.
         */
        public Class<T> interfaceType;

        public ListenerProxyHandler(Class<T> listener) {
            Object[] objArr = {ActionDispatcher.this, listener};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11096659)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11096659);
            } else {
                interfaceType = listener;
            }
        }

        // Forwards the call to the first registered listener of the proxied type.
        @SuppressWarnings("unchecked")
        @Override
        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
            Object[] objArr = {o, method, objects};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4187830)) {
                return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4187830);
            }
            Object result = null;
            // The dispatcher's current set is read at call time, so listeners added or removed
            // after getProxy take effect, and only one listener is invoked even if several match.
            for (ActionListener listener : (Set<ActionListener>) getListeners(ActionDispatcher.this)) {
                if (interfaceType.isInstance(listener)) {
                    result = method.invoke(listener, objects);
                    break;
                }
            }
            // Stays null when no listener of the type is registered, so the call reaches no
            // listener and returns null.
            return result;
        }
    }

    public Context getContext() {
        return context;
    }

    public Bundle getBundle() {
        return savedState;
    }

    public void setBundle(Bundle bundle) {
        this.savedState = bundle;
    }
}
