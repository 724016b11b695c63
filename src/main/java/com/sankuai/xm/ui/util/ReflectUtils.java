/*
 * Wraps Java reflection: it reads public static fields, finds public methods by class name and
 * invokes methods on an object, and it looks up an Android array resource id through the generated
 * R$array class. The NoException variants call the throwing ones, catch every Exception, print it
 * and return null, so a null result can mean failure or a value that really is null. The field and
 * method lookups use getField or getMethod, which see only public members, inherited ones
 * included.
 */
package com.sankuai.xm.ui.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {

    /**
     * A patch installed here makes a method's PatchProxy.isSupport check pass, and accessDispatch
     * then returns the patch's result instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ReflectUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a8e40c92708181d4292c6d2bae92945", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a8e40c92708181d4292c6d2bae92945", new Class[0], Void.TYPE);
        }
    }

    /**
     * 获取类的静态field
     */
    public static Object reflectFiled(String className, String fileName) {
        if (PatchProxy.isSupport(new Object[]{className, fileName}, null, changeQuickRedirect, true, "bf9cbd36191eccaf5f7fa303dbc8c5d1", 4611686018427387904L, new Class[]{String.class, String.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{className, fileName}, null, changeQuickRedirect, true, "bf9cbd36191eccaf5f7fa303dbc8c5d1", new Class[]{String.class, String.class}, Object.class);
        }
        Object object = null;
        try {
            // get(null) reads a static field. For an instance field it throws
            // NullPointerException, which the catch below turns into a null result, as it does for
            // a missing class or field.
            object = Class.forName(className)
                    .getField(fileName)
                    .get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }


    /**
     * 查找指定方法
     */
    public static Method reflectMethod(String className, String methodName, Class[] httpPrams) throws ClassNotFoundException, NoSuchMethodException {
        if (PatchProxy.isSupport(new Object[]{className, methodName, httpPrams}, null, changeQuickRedirect, true, "d7011d460244c4fb3c00648194e4c492", 4611686018427387904L, new Class[]{String.class, String.class, Class[].class}, Method.class)) {
            return (Method) PatchProxy.accessDispatch(new Object[]{className, methodName, httpPrams}, null, changeQuickRedirect, true, "d7011d460244c4fb3c00648194e4c492", new Class[]{String.class, String.class, Class[].class}, Method.class);
        }
        Class clazz = null;
        Method method = null;
        clazz = Class.forName(className);
        // A null parameter array counts as no parameters, so ('java.lang.Object', 'hashCode',
        // null) finds hashCode().
        method = clazz.getMethod(
                methodName,
                httpPrams
        );
        return method;
    }

    /**
     * 查找指定方法，不抛异常
     */
    public static Method reflectMethodNoException(String className, String methodName, Class[] classes) {
        if (PatchProxy.isSupport(new Object[]{className, methodName, classes}, null, changeQuickRedirect, true, "91a659b0ae9317262f930538ce4ef68e", 4611686018427387904L, new Class[]{String.class, String.class, Class[].class}, Method.class)) {
            return (Method) PatchProxy.accessDispatch(new Object[]{className, methodName, classes}, null, changeQuickRedirect, true, "91a659b0ae9317262f930538ce4ef68e", new Class[]{String.class, String.class, Class[].class}, Method.class);
        }
        Method method = null;
        try {

            // Any failure, such as a missing class or method, becomes a printed stack trace and a
            // null result.
            method = reflectMethod(
                    className,
                    methodName,
                    classes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return method;
    }

    /**
     * A thin wrapper over Method.invoke: object may be null when the method is static, and a
     * method declared void returns null.
     */
    public static Object reflectInvoke(Object object, Method method, Object[] arg) throws InvocationTargetException,
            IllegalAccessException {
        if (PatchProxy.isSupport(new Object[]{object, method, arg}, null, changeQuickRedirect, true, "61e9560202bb7b72da91c8e53cd61215", 4611686018427387904L, new Class[]{Object.class, Method.class, Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{object, method, arg}, null, changeQuickRedirect, true, "61e9560202bb7b72da91c8e53cd61215", new Class[]{Object.class, Method.class, Object[].class}, Object.class);
        }
        return method.invoke(object, arg);
    }


    /**
     * 反射执行方法
     */
    public static Object reflectInvoke(Object object, String method, Class[] classes, Object[] args) throws
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (PatchProxy.isSupport(new Object[]{object, method, classes, args}, null, changeQuickRedirect, true, "a1be155a1863f6478113efc8b1a954be", 4611686018427387904L, new Class[]{Object.class, String.class, Class[].class, Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{object, method, classes, args}, null, changeQuickRedirect, true, "a1be155a1863f6478113efc8b1a954be", new Class[]{Object.class, String.class, Class[].class, Object[].class}, Object.class);
        }
        // The lookup runs on the runtime class of object, so a public method a subclass adds is
        // found. A null object throws NullPointerException, which is not among the declared
        // exceptions.
        return object.getClass()
                .getMethod(method, classes)
                .invoke(object, args);

    }

    /**
     * 反射执行方法，不抛异常
     */
    public static Object reflectInvokeNoException(Object object, String method, Class[] classes, Object[] args) {
        if (PatchProxy.isSupport(new Object[]{object, method, classes, args}, null, changeQuickRedirect, true, "a64f89d1a01738c394be51aa812418fc", 4611686018427387904L, new Class[]{Object.class, String.class, Class[].class, Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{object, method, classes, args}, null, changeQuickRedirect, true, "a64f89d1a01738c394be51aa812418fc", new Class[]{Object.class, String.class, Class[].class, Object[].class}, Object.class);
        }
        Object result = null;
        try {
            // The catch also absorbs exceptions thrown by the invoked method itself, which arrive
            // wrapped in InvocationTargetException.
            result = reflectInvoke(
                    object,
                    method,
                    classes,
                    args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the public static int field of packageName + '.R$array' that is named by the part of
     * name after its last dot. For ('com.example.app', 'R.array.colors') it reads
     * com.example.app.R$array.colors. A name with no dot is used whole, because lastIndexOf gives
     * -1 and the substring starts at 0.
     */
    public static int getArrayResId(String packageName, String name) {
        if (PatchProxy.isSupport(new Object[]{packageName, name}, null, changeQuickRedirect, true, "637736ce8a6ab4d6d900d924a6de37ac", 4611686018427387904L, new Class[]{String.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{packageName, name}, null, changeQuickRedirect, true, "637736ce8a6ab4d6d900d924a6de37ac", new Class[]{String.class, String.class}, Integer.TYPE)).intValue();
        }
        try {
            Class cls = Class.forName(packageName + ".R$array");
            String arrName = name.substring(name.lastIndexOf(".") + 1);
            if (cls != null) {
                return cls.getField(arrName).getInt(null);
            }
        } catch (ClassNotFoundException e) {
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
        return 0; //if 0, represents doesn't exist;
    }
}
