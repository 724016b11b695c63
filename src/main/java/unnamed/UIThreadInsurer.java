/*
 * Puts an object behind a dynamic proxy for one interface, so that methods annotated RunInUIThread
 * run on the UI thread even when called from another thread. createProxy builds the proxy only if
 * the interface has such methods; collectUiMethods finds them, and needsProxy caches them per
 * interface in uiMethodCache. invoke calls the target directly on the main thread or for
 * unannotated methods. Otherwise it posts the call to the UI thread and waits for the result only
 * when the method returns a value.
 */
package unnamed;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.mapcore.utils.LogUtil;
import com.sankuai.meituan.mapsdk.core.render.annotation.RunInUIThread;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class UIThreadInsurer implements InvocationHandler {
    /**
     * Maps each interface to the names of its annotated methods; only needsProxy writes it, and
     * only non-empty sets, so an interface without such methods is scanned again on every check.
     */
    public static final Map<Class<?>, Set<String>> uiMethodCache;
    public static ChangeQuickRedirect changeQuickRedirect;
    public Object target;
    public boolean logEnabled;
    /**
     * Matched by method name alone, so every overload that shares a name with an annotated method
     * is also moved to the UI thread.
     */
    public Set<String> specialMethods;

    /**
     * Runs one reflective call inside a FutureTask; an exception from the target reaches get()
     * wrapped in an ExecutionException.
     */
    public static class MethodInvokeCallable implements Callable<Object> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Object[] args;
        public Method method;
        public Object target;

        public MethodInvokeCallable(Object obj, Method method, Object[] objArr) {
            Object[] objArr2 = {obj, method, objArr};
            if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, 16206568)) {
                PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect, 16206568);
                return;
            }
            this.target = obj;
            this.method = method;
            this.args = objArr;
        }

        @Override
        public Object call() throws Exception {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16702309)
                    ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16702309)
                    : this.method.invoke(this.target, this.args);
        }
    }

    static {
        com.meituan.android.paladin.a.c(6180027167689184987L);
        uiMethodCache = new ConcurrentHashMap<>();
    }

    public UIThreadInsurer(Object obj, Class<?> cls, boolean z) {
        Object[] objArr = {obj, cls, Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14784230)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14784230);
            return;
        }
        this.target = obj;
        this.logEnabled = z;
        // Reuses the set that needsProxy cached, or else scans cls again without caching the
        // result.
        this.specialMethods = uiMethodCache.get(cls);
        if (this.specialMethods == null) {
            this.specialMethods = collectUiMethods(cls);
        }
    }

    @Override
    public Object invoke(Object obj, final Method method, final Object[] objArr) throws Throwable {
        Object[] objArr2 = {obj, method, objArr};
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, 7168610)) {
            return PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect, 7168610);
        }
        // A null target makes every proxied call return null without invoking anything.
        if (this.target == null) {
            return null;
        }
        if (this.logEnabled) {
            LogUtil.a("[UIThreadInsurer] objectHashCode=" + this.target.hashCode() + ", class=" + this.target.getClass().getName() + ", method=" + method.getName() + ", arguments=" + Arrays.toString(objArr));
        }
        // Calls made on the main thread, and calls to methods not in the set, run synchronously on
        // the caller's thread.
        if (UiThreadUtils.isMainThread() || !this.specialMethods.contains(method.getName())) {
            // Exceptions thrown by the target are unwrapped from InvocationTargetException and rethrown.
            try {
                return method.invoke(this.target, objArr);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
        // Methods annotated with RunInUIThread that are called off the UI thread are re-posted to it
        LogUtil.g("[UIThreadInsurer] Current method(" + method.getName() + ") was called from sub thread! Should call from UIThread!");
        if (!method.getReturnType().equals(Void.TYPE)) {
            // For a method that returns a value, the calling thread blocks on get() until the UI
            // thread has run the call; a failure there is logged and null is returned.
            FutureTask futureTask = new FutureTask(new MethodInvokeCallable(this.target, method, objArr));
            UiThreadUtils.postToUiThread(futureTask);
            try {
                return futureTask.get();
            } catch (ExecutionException e) {
                logInvokeFailure(method, e);
                return null;
            } catch (InterruptedException e2) {
                logInvokeFailure(method, e2);
                return null;
            }
        } else {
            // Void methods do not wait: the caller returns at once, and any exception is only
            // logged later, when the UI thread runs the call.
            UiThreadUtils.postToUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        method.invoke(UIThreadInsurer.this.target, objArr);
                    } catch (IllegalAccessException e) {
                        logInvokeFailure(method, e);
                    } catch (InvocationTargetException e2) {
                        logInvokeFailure(method, e2);
                    }
                }
            });
            return null;
        }
    }

    private void logInvokeFailure(Method method, Exception exc) {
        if (PatchProxy.isSupport(new Object[]{method, exc}, this, changeQuickRedirect, 10562464)) {
            PatchProxy.accessDispatch(new Object[]{method, exc}, this, changeQuickRedirect, 10562464);
            return;
        }
        LogUtil.e("[UIThreadInsurer] failed to call method `" + method.getName() + "`, exceptionMessage: " + Log.getStackTraceString(exc));
    }

    /**
     * Returns null if either argument is null, and returns obj itself when cls has no annotated
     * methods; Proxy.newProxyInstance requires cls to be an interface, and the proxy uses the
     * target's class loader.
     */
    public static Object createProxy(Object obj, final Class<?> cls, boolean z) {
        Object[] objArr = {obj, cls, Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3662111)) {
            return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3662111);
        }
        if (obj == null || cls == null) {
            return null;
        }
        return needsProxy(cls) ? Proxy.newProxyInstance(obj.getClass().getClassLoader(), new Class[]{cls}, new UIThreadInsurer(obj, cls, z)) : obj;
    }

    public static boolean needsProxy(Class<?> cls) {
        Object[] objArr = {cls};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5437337)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5437337);
        }
        // A cached entry always holds a non-empty set, so its presence alone answers true.
        if (uiMethodCache.containsKey(cls)) {
            return true;
        }
        Set<String> collectUiMethods = collectUiMethods(cls);
        if (collectUiMethods.isEmpty()) {
            return false;
        }
        uiMethodCache.put(cls, collectUiMethods);
        return true;
    }

    /**
     * Same as createProxy, with call logging turned off.
     */
    public static Object wrapWithProxy(Object obj, Class<?> cls) {
        Object[] objArr = {obj, cls};
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4835704)
                ? PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4835704)
                : createProxy(obj, cls, false);
    }

    public static Set<String> collectUiMethods(Class<?> cls) {
        if (PatchProxy.isSupport(new Object[]{cls}, null, changeQuickRedirect, 5026738)) {
            return (Set) PatchProxy.accessDispatch(new Object[]{cls}, null, changeQuickRedirect, 5026738);
        }
        HashSet hashSet = new HashSet();
        // getMethods returns public methods including inherited ones, so annotated methods
        // declared in a superinterface are collected too.
        Method[] methods = cls.getMethods();
        if (methods.length == 0) {
            return hashSet;
        }
        for (Method method : methods) {
            Annotation[] annotations = method.getAnnotations();
            int length = annotations.length;
            int i = 0;
            while (true) {
                // Stops at the first RunInUIThread annotation, so each method adds its name at
                // most once.
                if (i >= length) {
                    break;
                } else if (annotations[i] instanceof RunInUIThread) {
                    hashSet.add(method.getName());
                    break;
                } else {
                    i++;
                }
            }
        }
        // Logs the interface and its collected names after every scan, including empty results.
        LogUtil.f("[UIThreadInsurer] Interface: " + cls.getName() + ", specialMethods: " + hashSet);
        return hashSet;
    }
}
