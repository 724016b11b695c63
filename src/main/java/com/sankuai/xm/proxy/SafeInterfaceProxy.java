/*
 * Builds java.lang.reflect.Proxy instances for an interface and routes their calls through a
 * chain: listeners registered on this instance, then an optional per-proxy callback, then the
 * user-defined implementation, then the default one. A listener or callback claims a call by
 * setting the shared ValueWrapper flag to true, and its return value becomes the call's result.
 * Any Throwable in the chain is logged, and the caller gets a default value instead of an
 * exception. The listener list is shared by every proxy made from the same instance, and
 * getInstance hands out one lazily created shared instance.
 */
package com.sankuai.xm.proxy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ValueWrapper;
import com.sankuai.xm.log.BaseLog;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class SafeInterfaceProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to threads that skip the lock.
     */
    private static volatile SafeInterfaceProxy sInstance;

    public static SafeInterfaceProxy getInstance(){
        // When PatchProxy reports a redirect for this method, the dispatched result is returned in
        // place of the body; the same guard opens each method below.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1a94fa917c7d84628800b1af1d3adc50", 4611686018427387904L)) {
            return (SafeInterfaceProxy) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1a94fa917c7d84628800b1af1d3adc50");
        }
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if(sInstance == null){
            synchronized (SafeInterfaceProxy.class){
                if(sInstance == null) {
                    sInstance = new SafeInterfaceProxy();
                }
            }
        }
        return sInstance;
    }

    /**
     * An implementation sets processed to true to make its return value the proxy's result;
     * leaving it false passes the call on to the next step of the chain.
     */
    public interface OnSafeInterfaceListener{
        Object invoke(ValueWrapper<Boolean> processed, Class clazz, Object defaultImpl, Object udfImpl, Method method, Object[] paramArrayOfObject) throws Exception;
    }

    /**
     * Every read and write of mListeners happens while holding this object.
     */
    private Object mListenersLock;
    private List<OnSafeInterfaceListener> mListeners;

    public SafeInterfaceProxy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c13d641b9cf8f09bffe382bec3bd5f45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c13d641b9cf8f09bffe382bec3bd5f45");
        } else {
            mListenersLock = new Object();
            mListeners = new ArrayList<OnSafeInterfaceListener>();
        }
    }

    public void registerListener(OnSafeInterfaceListener listener){
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "1a705040add5a09ca60ce95a756336d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "1a705040add5a09ca60ce95a756336d9");
            return;
        }
        if(listener == null){
            return;
        }
        synchronized (mListenersLock){
            // A listener is kept at most once, compared with equals; null was already ignored
            // above.
            if(!mListeners.contains(listener)){
                mListeners.add(listener);
            }
        }
    }

    public void unregisterListener(OnSafeInterfaceListener listener){
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "624f2138bee214c3ed4dc7117ca04dce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "624f2138bee214c3ed4dc7117ca04dce");
            return;
        }
        if(listener == null){
            return;
        }
        synchronized (mListenersLock){
            // Removing a listener that was never registered does nothing.
            mListeners.remove(listener);
        }
    }

    private Object notifyListener(ValueWrapper<Boolean> processed, Class clazz, Object defaultImpl, Object udfImpl, Method method, Object[] paramArrayOfObject){
        if (PatchProxy.isSupport(new Object[]{processed, clazz, defaultImpl, udfImpl, method, paramArrayOfObject}, this, changeQuickRedirect, false, "e4ce874b82cf94434aa1c73dfee01e99", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{processed, clazz, defaultImpl, udfImpl, method, paramArrayOfObject}, this, changeQuickRedirect, false, "e4ce874b82cf94434aa1c73dfee01e99");
        }
        try {
            // A snapshot is copied under the lock so listeners run without holding it; registering
            // or unregistering during the loop affects only later calls.
            List<OnSafeInterfaceListener> toBeProcess = new ArrayList<>();
            synchronized (mListenersLock){
                toBeProcess.addAll(mListeners);
            }
            for(OnSafeInterfaceListener listener : toBeProcess){
                if(listener == null){
                    continue;
                }
                // Listeners run in registration order, and the first one that sets processed ends
                // the loop, so later ones are not called.
                Object result = listener.invoke(processed, clazz, defaultImpl, udfImpl, method, paramArrayOfObject);
                if(processed.getValue()){
                    return result;
                }
            }
        } catch (Throwable e) {
            // An exception from any listener stops the loop, and null is returned with processed
            // left as it was, which invokeDeal then checks.
            BaseLog.e(e,"SafeInterfaceProxy::notifyListener");
        }
        // Reached when the list is empty or no listener claimed the call.
        return null;
    }

    /**
     * Each proxy gets its own handler holding its interface, both implementations and its
     * callback; as an inner class it runs invokeDeal on the owning instance, so that instance's
     * listeners apply.
     */
    private class DynamicProxyImpl implements InvocationHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Class mClazz;
        private Object mDefaultImpl;
        private Object mUdfImpl;
        private OnSafeInterfaceListener mCallback;

        private DynamicProxyImpl(Class clazz, Object defaultImpl, Object udfImpl, OnSafeInterfaceListener callback){
            if (PatchProxy.isSupport(new Object[]{SafeInterfaceProxy.this, clazz, defaultImpl, udfImpl, callback}, this, changeQuickRedirect, false, "bc08e2d16120fb56e874cc220497ea56", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{SafeInterfaceProxy.this, clazz, defaultImpl, udfImpl, callback}, this, changeQuickRedirect, false, "bc08e2d16120fb56e874cc220497ea56");
                return;
            }
            this.mClazz = clazz;
            this.mDefaultImpl = defaultImpl;
            this.mUdfImpl = udfImpl;
            this.mCallback = callback;
        }

        @Override
        public Object invoke(Object o, Method method, Object[] objects) {
            if (PatchProxy.isSupport(new Object[]{o, method, objects}, this, changeQuickRedirect, false, "657bff9011f7a9df2f471c8e6a4a31c7", 4611686018427387904L)) {
                return PatchProxy.accessDispatch(new Object[]{o, method, objects}, this, changeQuickRedirect, false, "657bff9011f7a9df2f471c8e6a4a31c7");
            }
            return invokeDeal(mClazz, mDefaultImpl, mUdfImpl, mCallback, method, objects);
        }
    }

    public <T> T newSafeInterface(Class clazz, Object defaultImpl, Object udfImpl){
        if (PatchProxy.isSupport(new Object[]{clazz, defaultImpl, udfImpl}, this, changeQuickRedirect, false, "d56c0ead00ff0b91159a5112ba217b59", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{clazz, defaultImpl, udfImpl}, this, changeQuickRedirect, false, "d56c0ead00ff0b91159a5112ba217b59");
        }
        // Same as the four-argument form, with no per-proxy callback.
        return newSafeInterface(clazz, defaultImpl, udfImpl, null);
    }

    public <T> T newSafeInterface(Class clazz, Object defaultImpl, Object udfImpl, OnSafeInterfaceListener callback){
        if (PatchProxy.isSupport(new Object[]{clazz, defaultImpl, udfImpl, callback}, this, changeQuickRedirect, false, "2053773802ac83cef799deeb94bc464c", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{clazz, defaultImpl, udfImpl, callback}, this, changeQuickRedirect, false, "2053773802ac83cef799deeb94bc464c");
        }
        try {
            // Either implementation alone is enough; only both being null is refused.
            if(defaultImpl == null && udfImpl == null){
                BaseLog.e("SafeInterfaceProxy::newSafeInterface impl is null");
                return null;
            }
            DynamicProxyImpl proxyHandler = new DynamicProxyImpl(clazz, defaultImpl, udfImpl, callback);
            // The proxy implements only clazz and is defined in clazz's class loader; if clazz is
            // not an interface, Proxy throws, and the catch below logs it and returns null. The
            // cast to T is unchecked, so a wrong T fails only where the caller uses the result.
            T result = (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, proxyHandler);
            if(result == null){
                BaseLog.e("SafeInterfaceProxy::newSafeInterface fail");
            }
            return result;
        } catch (Throwable e) {
            BaseLog.e(e,"SafeInterfaceProxy::newSafeInterface");
        }
        return null;
    }

    private Object invokeDeal(Class clazz, Object defaultImpl, Object udfImpl, OnSafeInterfaceListener callback, Method method, Object[] paramArrayOfObject){
        if (PatchProxy.isSupport(new Object[]{clazz, defaultImpl, udfImpl, callback, method, paramArrayOfObject}, this, changeQuickRedirect, false, "723fe3b780f80b6757cb1fd7cf2560ad", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{clazz, defaultImpl, udfImpl, callback, method, paramArrayOfObject}, this, changeQuickRedirect, false, "723fe3b780f80b6757cb1fd7cf2560ad");
        }
        try {
            // A fresh flag for each call keeps one call's claim from carrying over to the next.
            ValueWrapper<Boolean> processed = new ValueWrapper<>(false);
            Object result = notifyListener(processed, clazz, defaultImpl, udfImpl, method, paramArrayOfObject);
            if(processed.getValue()){
                return result;
            }
            if(callback != null){
                result = callback.invoke(processed, clazz, defaultImpl, udfImpl, method, paramArrayOfObject);
                if(processed.getValue()){
                    return result;
                }
            }
            // udfImpl takes priority over defaultImpl. If it throws, method.invoke wraps the
            // exception, the catch logs it, and the default value is returned without trying
            // defaultImpl. Calls to equals, hashCode and toString on the proxy also arrive here.
            if(udfImpl != null){
                return method.invoke(udfImpl, paramArrayOfObject);
            }
            if(defaultImpl != null){
                return method.invoke(defaultImpl, paramArrayOfObject);
            }
            BaseLog.e("SafeInterfaceProxy::invokeDeal defaultImpl is null");
        } catch (Throwable e) {
            BaseLog.e(e,"SafeInterfaceProxy::invokeDeal");
        }
        // Reached after any error or when neither implementation is set.
        return defaultReturn(method);
    }

    private static Object defaultReturn(Method method) {
        Class<?> type = method.getReturnType();
        // A new primitive array is zero-filled, so its element 0 is the type's zero, for example 0
        // for int and false for boolean; void and reference types get null. Returning null for a
        // primitive return type would make the proxy throw NullPointerException while unboxing.
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }
}
