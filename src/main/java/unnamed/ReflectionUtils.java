/*
 * Calls methods by name through reflection, choosing the target from argument types taken at run
 * time. Each argument's class, or the declared type in a TypedArg, forms a signature. findMethod
 * matches that signature against declared methods from the class up its superclass chain, treating
 * wrapper and primitive forms of the same type as equal. The arguments are then unwrapped to plain
 * values and passed to Method.invoke, and anything thrown reaches the caller as a
 * RuntimeException.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ReflectionUtils {

    /**
     * Wraps an argument whose declared type should drive matching instead of its runtime class,
     * e.g. a null value with type String.class, or int.class to match an int parameter.
     */
    public static class TypedArg<T> {
        public Class<? extends T> type;
        public T value;
    }

    /**
     * Maps each wrapper class and each primitive class to the primitive, so Integer.class and
     * int.class both map to int.class; a null key maps to nothing.
     */
    private static final Map<Class<?>, Class<?>> wrapperToPrimitive = new HashMap();

    static {
        wrapperToPrimitive.put(Boolean.class, Boolean.TYPE);
        wrapperToPrimitive.put(Byte.class, Byte.TYPE);
        wrapperToPrimitive.put(Character.class, Character.TYPE);
        wrapperToPrimitive.put(Short.class, Short.TYPE);
        wrapperToPrimitive.put(Integer.class, Integer.TYPE);
        wrapperToPrimitive.put(Float.class, Float.TYPE);
        wrapperToPrimitive.put(Long.class, Long.TYPE);
        wrapperToPrimitive.put(Double.class, Double.TYPE);
        wrapperToPrimitive.put(Boolean.TYPE, Boolean.TYPE);
        wrapperToPrimitive.put(Byte.TYPE, Byte.TYPE);
        wrapperToPrimitive.put(Character.TYPE, Character.TYPE);
        wrapperToPrimitive.put(Short.TYPE, Short.TYPE);
        wrapperToPrimitive.put(Integer.TYPE, Integer.TYPE);
        wrapperToPrimitive.put(Float.TYPE, Float.TYPE);
        wrapperToPrimitive.put(Long.TYPE, Long.TYPE);
        wrapperToPrimitive.put(Double.TYPE, Double.TYPE);
    }

    public static <T> T invokeMethod(Object obj, String str, Object... objArr) {
        T invokeInstance;
        try {
            // obj must be non-null because its runtime class is where the search starts; the
            // unchecked cast to T fails only at the caller's assignment.
            invokeInstance = invokeInstance(obj, str, objArr);
            return invokeInstance;
        } catch (Throwable th) {
            // Unchecked exceptions are rethrown as they are. Checked ones, including
            // InvocationTargetException, come wrapped in a RuntimeException, so the invoked
            // method's own exception is the cause of that cause.
            throw toRuntimeException(th);
        }
    }

    public static <T> T invokeStaticByName(String str, String str2, Object... objArr) {
        T invokeStatic;
        try {
            // Class.forName loads and initialises the named class; the receiver is null, so a
            // matched instance method makes invoke throw NullPointerException.
            invokeStatic = invokeStatic(Class.forName(str), str2, objArr);
            return invokeStatic;
        } catch (Throwable th) {
            throw toRuntimeException(th);
        }
    }

    private static RuntimeException toRuntimeException(Throwable th) {
        if (th instanceof RuntimeException) {
            return (RuntimeException) th;
        }
        return new RuntimeException(th);
    }

    private static Method findMethod(Class<?> cls, String str, Class<?>... clsArr) throws NoSuchMethodException, SecurityException {
        // Only the methods declared on each class are searched, walking getSuperclass, and
        // interfaces are not visited. The first class in the chain with a match wins, so a
        // subclass override is found before the superclass version.
        Method matchMethod = matchMethod(cls.getDeclaredMethods(), str, clsArr);
        if (matchMethod != null) {
            // setAccessible lets private and package-private methods be called.
            matchMethod.setAccessible(true);
            return matchMethod;
        } else if (cls.getSuperclass() != null) {
            return findMethod(cls.getSuperclass(), str, clsArr);
        } else {
            // Reached after Object, whose superclass is null.
            throw new NoSuchMethodException();
        }
    }

    private static Method matchMethod(Method[] methodArr, String str, Class<?>[] clsArr) {
        Objects.requireNonNull(str, "Method name must not be null.");
        // Returns the first match in getDeclaredMethods order, which the JDK leaves unspecified,
        // so when several overloads accept the same arguments the one picked is not fixed.
        for (Method method : methodArr) {
            if (method.getName().equals(str) && paramsAssignable(method.getParameterTypes(), clsArr)) {
                return method;
            }
        }
        return null;
    }

    private static boolean paramsAssignable(Class<?>[] clsArr, Class<?>[] clsArr2) {
        // null and an empty array count as the same, because typesOf yields null when there are no
        // arguments.
        if (clsArr == null) {
            if (clsArr2 == null || clsArr2.length == 0) {
                return true;
            }
            return false;
        } else if (clsArr2 == null) {
            if (clsArr.length == 0) {
                return true;
            }
            return false;
        } else if (clsArr.length != clsArr2.length) {
            return false;
        } else {
            for (int i = 0; i < clsArr.length; i++) {
                // A null argument type means a null value, and it fails only against a primitive
                // parameter. Example: parameter int with argument Integer fails isAssignableFrom,
                // but both map to int and match; parameter int with a null argument maps to
                // nothing and is rejected.
                if (clsArr2[i] == null ? clsArr[i].isPrimitive() : !clsArr[i].isAssignableFrom(clsArr2[i])) {
                    // Wrapper and primitive types of the same kind are treated as matching
                    if (!wrapperToPrimitive.containsKey(clsArr[i]) || !wrapperToPrimitive.get(clsArr[i]).equals(wrapperToPrimitive.get(clsArr2[i]))) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    private static Class<?>[] typesOf(Object... objArr) {
        Class<?>[] clsArr;
        Class<?> cls;
        if (objArr == null || objArr.length <= 0) {
            clsArr = null;
        } else {
            clsArr = new Class[objArr.length];
            for (int i = 0; i < objArr.length; i++) {
                if (objArr[i] == null || !(objArr[i] instanceof TypedArg)) {
                    Object obj = objArr[i];
                    if (obj == null) {
                        cls = null;
                    } else {
                        cls = obj.getClass();
                    }
                    clsArr[i] = cls;
                } else {
                    // A TypedArg contributes its declared type, which may itself be null.
                    clsArr[i] = ((TypedArg) objArr[i]).type;
                }
            }
        }
        return clsArr;
    }

    /**
     * Strips TypedArg wrappers so invoke receives the real values; it returns null for no
     * arguments, which Method.invoke accepts for a parameterless method.
     */
    private static Object[] unwrapArgs(Object... objArr) {
        Object[] objArr2;
        if (objArr == null || objArr.length <= 0) {
            objArr2 = null;
        } else {
            objArr2 = new Object[objArr.length];
            for (int i = 0; i < objArr.length; i++) {
                if (objArr[i] == null || !(objArr[i] instanceof TypedArg)) {
                    objArr2[i] = objArr[i];
                } else {
                    objArr2[i] = ((TypedArg) objArr[i]).value;
                }
            }
        }
        return objArr2;
    }

    private static <T> T invokeInstance(Object obj, String str, Object... objArr) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        return (T) findMethod(obj.getClass(), str, typesOf(objArr)).invoke(obj, unwrapArgs(objArr));
    }

    private static <T> T invokeStatic(Class<?> cls, String str, Object... objArr) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        return (T) findMethod(cls, str, typesOf(objArr)).invoke(null, unwrapArgs(objArr));
    }
}
