/*
 * Injects an object through a Dagger component without the caller naming the inject method. The
 * constructor gets a map from each single-parameter method's parameter type to that method, built
 * once per component class and kept in a static cache shared by all instances. inject looks up the
 * object's runtime class in that map, falling back to superclasses, and invokes the match on the
 * held component.
 */
package com.meituan.epassport.injector;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class ComponentReflectionInjector<T> implements Injector {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled under a lock in getMethods; each inner map is complete before it is put here and is
     * only read afterwards.
     */
    private static final ConcurrentHashMap<Class<?>, HashMap<Class<?>, Method>> cache;
    private T mComponent;
    private Class<T> mComponentClass;
    private HashMap<Class<?>, Method> mMethods;

    static {
        ConcurrentHashMap<Class<?>, HashMap<Class<?>, Method>> initialCache = null;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4ffd8417fbc693ca35856a92d24e99ad", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4ffd8417fbc693ca35856a92d24e99ad", new Class[0], void.class);
        } else {
            initialCache = new ConcurrentHashMap<Class<?>, HashMap<Class<?>, Method>>();
        }
        cache = initialCache;
    }

    public ComponentReflectionInjector(Class<T> componentClass, T component) {
        if (PatchProxy.isSupport(new Object[]{componentClass, component}, this, changeQuickRedirect, false, "de66f3e1e1f9e5734777b49c3531de38", 4611686018427387904L, new Class[]{Class.class, Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{componentClass, component}, this, changeQuickRedirect, false, "de66f3e1e1f9e5734777b49c3531de38", new Class[]{Class.class, Object.class}, void.class);
        } else {
            mComponentClass = componentClass;
            mComponent = component;
            mMethods = ComponentReflectionInjector.getMethods(componentClass);
        }
    }

    public T getComponent() {
        return mComponent;
    }

    @Override
    public void inject(Object object) {
        // When PatchProxy.isSupport is true the call is handed to PatchProxy.accessDispatch and
        // the lookup below is skipped.
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "1950bb3839871ef17fc8736f152d54b7", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "1950bb3839871ef17fc8736f152d54b7", new Class[]{Object.class}, void.class);
            return;
        }
        // Walk up the class hierarchy until a matching inject method is found
        Class<?> injectObjClass = object.getClass();
        Method m = mMethods.get(injectObjClass);
        // Only the superclass chain is searched, not interfaces. Past Object, getSuperclass
        // returns null, HashMap.get(null) returns null and the loop stops. Example: an object of
        // class B extends A, with only inject(A) declared, misses on B, then finds A on the first
        // step.
        while (m == null && injectObjClass != null) {
            injectObjClass = injectObjClass.getSuperclass();
            m = mMethods.get(injectObjClass);
        }
        if (m != null) {
            try {
                // Any failure, including an exception thrown by the inject method itself (arriving
                // wrapped as InvocationTargetException), is rethrown unchecked.
                m.invoke(mComponent, object);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            throw new RuntimeException(String.format("No %s injecting method exists in %s mComponent", object.getClass(), mComponentClass));
        }
    }

    @SuppressWarnings("unchecked")
    private static HashMap<Class<?>, Method> getMethods(Class<?> componentClass) {
        HashMap<Class<?>, Method> methods;

        if (PatchProxy.isSupport(new Object[]{componentClass}, null, changeQuickRedirect, true, "f7363226dcbdf3d4da411ffc7735faee", 4611686018427387904L, new Class[]{Class.class}, HashMap.class)) {
            methods = (HashMap<Class<?>, Method>) PatchProxy.accessDispatch(new Object[]{componentClass}, null, changeQuickRedirect, true, "f7363226dcbdf3d4da411ffc7735faee", new Class[]{Class.class}, HashMap.class);
            return methods;
        }
        // Double-checked lookup: the unlocked read from the ConcurrentHashMap serves the common
        // case, and the second read under the lock stops two threads from both scanning the same
        // class.
        methods = cache.get(componentClass);
        if (methods == null) {
            synchronized (cache) {
                methods = cache.get(componentClass);
                if (methods == null) {
                    methods = new HashMap<Class<?>, Method>();
                    for (Method method : componentClass.getMethods()) {
                        Class<?>[] parameters = method.getParameterTypes();
                        // Any one-parameter public method counts, not only ones named inject; if
                        // two share a parameter type, the one later in getMethods order, which is
                        // unspecified, wins.
                        if (parameters.length == 1) {
                            methods.put(parameters[0], method);
                        }
                    }
                    cache.put(componentClass, methods);
                }
            }
        }
        return methods;
    }
}
