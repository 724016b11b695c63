/*
 * Hooks focus tracking into EditText views as they are attached. attach passes EditText views to
 * injectFocusListener, which either installs the shared FocusChangeTracker directly or replaces an
 * existing focus listener with a dynamic proxy. The proxy, driven by ListenerProxyHandler, reports
 * onFocusChange to the tracker and then forwards every call to the original listener.
 * TrackedFocusListener marks these proxies so that a view is not wrapped twice.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import unnamed.FocusListenerInjector.ListenerProxyHandler;

public class FocusListenerInjector implements ViewAttachListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5559766448759263610L);
    }

    /**
     * Installs the focus tracker on the view, or wraps an existing focus listener
     * in a proxy that also notifies the tracker.
     */
    private static void injectFocusListener(final EditText view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = FocusListenerInjector.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1041064)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1041064);
            return;
        }
        try {
            // When no listener is present, the tracker itself is installed and no proxy is needed.
            if (view.getOnFocusChangeListener() == null) {
                view.setOnFocusChangeListener(FocusChangeTracker.getInstance());
            } else {
                View.OnFocusChangeListener original = view.getOnFocusChangeListener();
                // A view that already carries a proxy is left as it is, so repeated attach calls
                // do not stack proxies.
                if (original instanceof TrackedFocusListener) {
                    return;
                }
                ListenerProxyHandler handler = new ListenerProxyHandler(original);
                List<Class<?>> interfaces = new LinkedList<Class<?>>();
                Class<?> clazz = original.getClass();
                // Walks the class and all its superclasses, so the proxy can still be cast to any
                // interface that the original class or its ancestors declare directly.
                while (clazz != null) {
                    interfaces.addAll(Arrays.asList(clazz.getInterfaces()));
                    clazz = clazz.getSuperclass();
                }
                // This marker interface is what the instanceof check above detects on a later
                // call.
                interfaces.add(TrackedFocusListener.class);
                view.setOnFocusChangeListener((View.OnFocusChangeListener) Proxy.newProxyInstance(TrackedFocusListener.class.getClassLoader(), interfaces.toArray(new Class<?>[interfaces.size()]), handler));
            }
        } catch (Exception e) {
            // Any failure, including one from proxy creation, is logged and leaves the view's
            // existing listener in place, because setOnFocusChangeListener is the last step.
            Log.w("FocusListenerInjector", "focus listener injection failed", e);
        }
    }

    @Override
    public void attach(View viewTag) {
        Object[] objArr = {viewTag};
        ChangeQuickRedirect changeQuickRedirect = FocusListenerInjector.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13052404)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13052404);
        } else if (viewTag instanceof EditText) {
            injectFocusListener((EditText) viewTag);
        }
    }

    /**
     * Invocation handler behind the proxy; target holds the wrapped original listener and receives
     * every forwarded call.
     */
    static class ListenerProxyHandler implements InvocationHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Object target;

        public ListenerProxyHandler(Object target) {
            Object[] objArr = {target};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5601447)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5601447);
            } else {
                this.target = target;
            }
        }

        @Override // java.lang.reflect.InvocationHandler
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object[] objArr = {proxy, method, args};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4382150)) {
                return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4382150);
            }
            // Object methods go straight to the target, so the proxy compares, hashes and prints
            // like the listener it wraps.
            if ("equals".equals(method.getName())) {
                return target.equals(args[0]);
            }

            if ("hashCode".equals(method.getName())) {
                return target.hashCode();
            }

            if ("toString".equals(method.getName())) {
                return target.toString();
            }

            // The tracker is notified only for onFocusChange called with an EditText and a
            // Boolean, and it is notified before the original listener runs.
            if (proxy instanceof View.OnFocusChangeListener && args != null && args.length == 2 && args[0] instanceof EditText && args[1] instanceof Boolean) {
                if ("onFocusChange".equals(method.getName())) {
                    FocusChangeTracker.getInstance().onFocusChange((EditText) args[0], (boolean) args[1]);
                }
            }
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Rethrows the listener's own exception instead of the reflection wrapper, so
                // callers see the same failure they would see without the proxy.
                throw e.getCause();
            }
        }
    }
}
