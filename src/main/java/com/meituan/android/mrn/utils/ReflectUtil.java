/*
 * Looks up classes, constructors, methods and fields by name and opens them with setAccessible so
 * private members can be called, read or written. invokeMethod and invokeMethodWithClass go
 * through getMethod, and newInstance goes through getConstructor. In both cases the runtime
 * classes of the arguments are used as the parameter types. These are matched loosely by
 * isClassEquals (boxed versus primitive) and isAssignableFrom (subtypes). Field access goes
 * through the Class-taking overloads of getInternalState and setInternalState. When no class is
 * given, the class is taken from the object.
 */
package com.meituan.android.mrn.utils;

import com.meituan.android.paladin.a;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * 反射工具类
 */
public class ReflectUtil {

    static {
        a.c(-6237563124199753690L);
    }

    /**
     * Returns defaultVal when clsName is null or empty, or when Class.forName throws any
     * Throwable, linkage errors included; the cast to Class<T> is unchecked, so the loaded class
     * is never checked against T.
     */
    public static <T> Class<T> getClass(String clsName, Class<T> defaultVal) {
        Class<T> cls = defaultVal;
        if (!android.text.TextUtils.isEmpty(clsName)) {
            try {
                cls = (Class<T>) Class.forName(clsName);
            } catch (Throwable ignored) {
            }
        }
        return cls;
    }

    public static <T> Constructor<T> getConstructor(Class<T> type, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        Constructor<T> result = null;

        if (type == null) {
            throw new IllegalArgumentException("type cannot be null");
        }

        int len = parameterTypes.length;
        // With no parameter types only a public no-arg constructor is found, since
        // Class.getConstructor sees public constructors only; with parameters, declared
        // constructors of any access are searched.
        if (len == 0) {
            result = type.getConstructor();
        } else {
            for (Constructor<?> constructor : type.getDeclaredConstructors()) {
                Class<?>[] parameterTypes1 = constructor.getParameterTypes();
                if (parameterTypes1.length == len) {
                    boolean match = true;
                    for (int i = 0; i < len; i++) {
                        // A declared parameter accepts a requested type when they are identical,
                        // form a boxed/primitive pair, or the declared one is a supertype, e.g. an
                        // Object parameter matches String and an int parameter matches Integer.
                        if (!(isClassEquals(parameterTypes1[i], parameterTypes[i]) ||
                                parameterTypes1[i].isAssignableFrom(parameterTypes[i]))) {
                            match = false;
                            break;
                        }
                    }
                    // The first constructor in reflection order that accepts all types wins;
                    // overloads that both fit are not ranked.
                    if (match) {
                        result = (Constructor<T>) constructor;
                        break;
                    }
                }
            }
        }
        if (result == null) {
            // Arrays.toString gives e.g. "[int, class java.lang.String]", which becomes "(int,
            // class java.lang.String)" in the message.
            String args = Arrays.toString(parameterTypes).replace("[", "(").replace("]", ")");
            throw new NoSuchMethodException(type.getCanonicalName() + args);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getInternalState(Object obj, String field) throws Exception {
        // Field lookup happens on obj's runtime class only.
        return (T) getInternalState(null, obj, field);
    }

    public static Method getMethod(Class<?> type, String methodName, Class<?>... parameterTypes) throws Exception {
        Method result = null;

        if (type == null) {
            throw new IllegalArgumentException("type cannot be null");
        }

        int len = parameterTypes.length;
        if (len == 0) {
            // getDeclaredMethod and getDeclaredMethods see only methods declared on type itself,
            // not inherited ones, so a superclass method needs its own class passed in.
            result = type.getDeclaredMethod(methodName);
        } else {
            for (Method method : type.getDeclaredMethods()) {
                Class<?>[] parameterTypes1 = method.getParameterTypes();
                // Name and parameter count must match before each parameter type is compared with
                // the same loose rule as getConstructor.
                if (method.getName().equals(methodName) && parameterTypes1.length == len) {
                    boolean match = true;
                    for (int i = 0; i < len; i++) {
                        if (!(isClassEquals(parameterTypes1[i], parameterTypes[i]) ||
                                parameterTypes1[i].isAssignableFrom(parameterTypes[i]))) {
                            match = false;
                            break;
                        }
                    }
                    if (match) {
                        result = method;
                        break;
                    }
                }
            }
        }
        if (result == null) {
            String args = Arrays.toString(parameterTypes).replace("[", "(").replace("]", ")");
            throw new NoSuchMethodException(methodName + args);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> T invokeMethodWithClass(Class<?> type, Object obj, String methodName, Object... args)
            throws Exception {
        // An explicit type lets callers reach a method declared on a superclass of obj's class, or
        // a static method with obj null.
        if (obj != null && type == null) {
            type = obj.getClass();
        }

        Class<?>[] parameterTypes = new Class<?>[args.length];
        for (int i = 0, len = args.length; i < len; i++) {
            // Each argument must be non-null for getClass; primitives arrive boxed (5 becomes
            // Integer) and match an int parameter only through isClassEquals.
            parameterTypes[i] = args[i].getClass();
        }

        Method method = getMethod(type, methodName, parameterTypes);
        // Exceptions thrown by the target method come back wrapped in InvocationTargetException.
        method.setAccessible(true);
        return (T) method.invoke(obj, args);
    }

    /**
     * Treats a wrapper and its primitive as equal in either argument order, for Integer, Float,
     * Long, Byte, Double and Boolean only.
     */
    @SuppressWarnings("ConstantConditions")
    private static boolean isClassEquals(Class<?> type, Class<?> what) {
        if (type == what) {
            return true;
        }
        if (type == Integer.class && what == int.class || what == Integer.class && type == int.class) {
            return true;
        }
        if (type == Float.class && what == float.class || what == Float.class && type == float.class) {
            return true;
        }
        if (type == Long.class && what == long.class || what == Long.class && type == long.class) {
            return true;
        }
        if (type == Byte.class && what == byte.class || what == Byte.class && type == byte.class) {
            return true;
        }
        if (type == Double.class && what == double.class || what == Double.class && type == double.class) {
            return true;
        }
        if (type == Boolean.class && what == boolean.class || what == Boolean.class && type == boolean.class) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public static <T> T newInstance(Class<T> classToInstantiate, Object... args)
            throws Exception {
        if (classToInstantiate == null) {
            throw new IllegalArgumentException("classToInstantiate cannot be null");
        }

        Class<?>[] parameterTypes = new Class<?>[args.length];
        for (int i = 0, len = args.length; i < len; i++) {
            // Same runtime-class matching as invokeMethodWithClass; reflection unboxes an Integer
            // argument when the constructor takes int.
            parameterTypes[i] = args[i].getClass();
        }
        Constructor<?> constructor = getConstructor(classToInstantiate, parameterTypes);
        constructor.setAccessible(true);
        return (T) constructor.newInstance(args);
    }

    public static void setInternalState(Object obj, String field, Object value) throws Exception {
        setInternalState(null, obj, field, value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getInternalState(Class<?> type, Object obj, String field) throws Exception {
        if (obj != null && type == null) {
            type = obj.getClass();
        }
        // getDeclaredField finds a field of any access but only on type itself, so a superclass
        // field needs that class passed; with obj null and type given, a static field is read.
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(obj);
    }

    public static void setInternalState(Class<?> type, Object obj, String field, Object value) throws Exception {
        if (obj != null && type == null) {
            type = obj.getClass();
        }
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        // Field.set unboxes value for primitive fields and throws IllegalArgumentException when
        // the value cannot be converted.
        f.set(obj, value);
    }

    public static <T> T invokeMethod(Object obj, String methodName, Object... args)
            throws Exception {
        return invokeMethodWithClass(null, obj, methodName, args);
    }
}
