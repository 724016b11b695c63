/*
 * Wraps Java reflection (class loading, instantiation, reading and clearing fields, and method
 * calls) so that most entry points log failures through BaseLog and return null instead of
 * throwing. Every public method first asks PatchProxy whether its argument array and numeric id
 * are supported; if so, it returns accessDispatch's result and skips its own body.
 * newInstanceOrNull(String) chains loadClass into safeNewInstance, and the typed overload casts
 * that result. Both NoException invokers funnel into reflectInvoke, the only method that lets
 * reflection exceptions reach the caller.
 */
package com.sankuai.xm.base.util;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.BaseLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 基础模块反射工具类
 */

public class ReflectUtils {
    /**
     * Static and shared by every method, each of which reads it into a local before its PatchProxy
     * check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once during class initialization, before any method here can run.
        a.c(-4431779728619397061L);
    }

    public static Class<?> loadClass(String className) {
        Object[] objArr = {className};
        ChangeQuickRedirect changeQuickRedirect = ReflectUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2021263)) {
            return (Class) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2021263);
        }
        try {
            // Resolves through the loader that loaded ReflectUtils; an unknown or null name is
            // caught below, so the caller receives null.
            return ReflectUtils.class.getClassLoader().loadClass(className);
        } catch (Throwable throwable) {
            BaseLog.e(throwable);
        }
        return null;
    }

    public static Object newInstanceOrNull(String className) {
        Object[] objArr = {className};
        ChangeQuickRedirect changeQuickRedirect = ReflectUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11525831)) {
            return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11525831);
        }
        // A null from loadClass makes safeNewInstance return null without attempting construction,
        // so an unknown name simply yields null.
        return safeNewInstance(loadClass(className));
    }

    /**
     * 反射属性引用，并执行回调
     */
    public static <T> void reflectFields(Class<T> eachClass, Object object, boolean setNull, CollectionUtils.EachCallback<T> eachCallback) {
        // The boolean is boxed as a Byte of 1 or 0 so it can sit in the Object array handed to
        // PatchProxy.
        Object[] objArr = {eachClass, object, new Byte(setNull ? (byte) 1 : (byte) 0), eachCallback};
        ChangeQuickRedirect changeQuickRedirect = ReflectUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1909419)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1909419);
            return;
        }
        // Any null argument turns the call into a no-op.
        if (object != null && eachClass != null && eachCallback != null) {
            try {
                // Only fields declared on the runtime class are scanned, static ones included;
                // fields inherited from superclasses are never visited.
                Field[] declaredFields = object.getClass().getDeclaredFields();
                for (Field field : declaredFields) {
                    // Types must match exactly: with eachClass String, a field declared as Object
                    // or CharSequence is skipped.
                    if (field.getType().equals(eachClass)) {
                        field.setAccessible(true);
                        // A null-valued field still reaches the callback, as null.
                        eachCallback.run(eachClass.cast(field.get(object)));
                        // Clearing happens after the callback, so the callback sees the old value.
                        // Any exception, such as setting a primitive-typed field to null, ends the
                        // loop and leaves the remaining fields unvisited.
                        if (setNull && field.getType() != null) {
                            field.set(object, null);
                        }
                    }
                }
            } catch (Throwable throwable) {
                BaseLog.e(throwable);
            }
        }
    }

    /**
     * 反射指定名称的属性
     */
    public static Object reflectFiled(String filedName, Object object) {
        Object[] objArr = {filedName, object};
        ChangeQuickRedirect changeQuickRedirect = ReflectUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9085642)) {
            return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9085642);
        }
        Object result = null;
        if (object != null && filedName != null) {
            try {
                // Only a field declared directly on the runtime class is found; a superclass field
                // throws NoSuchFieldException, which is logged, so null can mean either a missing
                // field or a null value.
                Field field = object.getClass().getDeclaredField(filedName);
                field.setAccessible(true);
                result = field.get(object);
            } catch (Throwable throwable) {
                BaseLog.e(throwable);
            }
        }
        return result;
    }

    /**
     * 反射方法调用
     *
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    public static Object reflectInvoke(final Object object, final Class<?> eachClass, final String name, final Class[] args, Object[] argVars) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Object[] objArr = {object, eachClass, name, args, argVars};
        ChangeQuickRedirect changeQuickRedirect = ReflectUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5633824)) {
            return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5633824);
        }
        // getMethod sees only public methods, inherited ones included, with exactly these
        // parameter types; pass a null object for static methods.
        final Method method = eachClass.getMethod(name, args);
        // Anything the target method throws arrives wrapped in InvocationTargetException.
        final Object invoke = method.invoke(object, argVars);
        return invoke;
    }

    /**
     * 反射方法调用 safely
     */
    public static Object reflectInvokeNoException(Object object, String name, Class[] args, Object[] argVars) {
        Object[] objArr = {object, name, args, argVars};
        ChangeQuickRedirect changeQuickRedirect = ReflectUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10858056)) {
            return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10858056);
        }
        try {
            // Lookup uses the runtime class; a null object throws NullPointerException at
            // getClass, which is caught, so the result is null.
            return reflectInvoke(object, object.getClass(), name, args, argVars);
        } catch (Throwable throwable) {
            BaseLog.e(throwable);
        }
        return null;
    }

    /**
     * 反射方法调用
     */
    public static Object reflectStaticInvokeNoException(String fullClassName, String name, Class[] args, Object[] argVars) {
        Object[] objArr = {fullClassName, name, args, argVars};
        ChangeQuickRedirect changeQuickRedirect = ReflectUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10121298)) {
            return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10121298);
        }
        try {
            // Class.forName initializes the class if needed, and the null receiver requires the
            // named method to be static.
            return reflectInvoke(null, Class.forName(fullClassName), name, args, argVars);
        } catch (Throwable throwable) {
            BaseLog.e(throwable);
        }
        return null;
    }

    public static <T> T safeNewInstance(Class<?> eachClass) {
        Object[] objArr = {eachClass};
        ChangeQuickRedirect changeQuickRedirect = ReflectUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4568747)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4568747);
        }
        if (eachClass != null) {
            try {
                // Requires an accessible no-argument constructor. Only Exception is caught, so an
                // Error raised during construction propagates.
                return (T) eachClass.newInstance();
            } catch (Exception e) {
                BaseLog.e(e);
            }
        }
        return null;
    }

    public static <T> T newInstanceOrNull(Class<T> eachClass, String className) {
        Object[] objArr = {eachClass, className};
        ChangeQuickRedirect changeQuickRedirect = ReflectUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10654818)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10654818);
        }
        try {
            // An instance of an unrelated type makes cast throw ClassCastException, and a null
            // eachClass throws NullPointerException; both are logged and give null.
            return eachClass.cast(newInstanceOrNull(className));
        } catch (Throwable throwable) {
            BaseLog.e(throwable);
            return null;
        }
    }
}
