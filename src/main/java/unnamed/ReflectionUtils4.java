/*
 * Reflection helpers that look up classes by name and then call private static methods, read
 * static fields or call non-public constructors. Each helper makes the member accessible before
 * using it. Most failures are caught and turned into null or a false flag instead of being thrown.
 * callStaticMethod, newInstance and createInstance differ in how they log a failure.
 */
package unnamed;

import android.util.Log;

import com.sankuai.meituan.mapsdk.mapcore.utils.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class ReflectionUtils4 {

    public static final ReflectionUtils4 instance = new ReflectionUtils4();

    // Returns {Boolean success, Object result}.
    public static Object[] callStaticMethod(String className, String name, Class<?>[] parameterTypes, Object[] parametersValues, boolean printStackTrace) {
        Method method;
        try {
            // Only methods declared on the class itself are found, not inherited ones, and the
            // parameter types must match exactly.
            method = Class.forName(className).getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            // With a null receiver only static methods succeed. An instance method throws
            // NullPointerException, which the catch below reports as failure.
            Object result = method.invoke(null, parametersValues);
            // The flag tells a successful call that returned null, such as a void method, apart
            // from a failed one.
            return new Object[]{Boolean.TRUE, result};
        } catch (Exception e) {
            if (printStackTrace) {
                e.printStackTrace();
                LogUtil.e("[Reflection] callStaticMethod failed! className=" + className + ", methodName=" + name + ", exceptionMessage=" + e + ", stackTrace=" + Arrays.toString(e.getStackTrace()));
            }
            return new Object[]{Boolean.FALSE, null};
        }
    }

    /**
     * Returns null when the class cannot be found or the field is missing or unreadable. Other
     * runtime exceptions, such as a NullPointerException from an instance field, still propagate.
     */
    public static Object getStaticField(String className, String name) {
        try {
            if (classForName(className) != null) {
                // The class is looked up a second time here instead of reusing the first result.
                Field field = classForName(className).getDeclaredField(name);
                field.setAccessible(true);
                return field.get(null);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finds the constructor whose parameter types match, then calls it with the varargs. Every
     * failure prints its stack trace, is logged through LogUtil.b and returns null.
     */
    public static Object newInstance(String className, Class[] parameterTypes, Object... args) {
        try {
            Class cls = Class.forName(className);
            Constructor declaredConstructor = cls.getDeclaredConstructor(parameterTypes);
            declaredConstructor.setAccessible(true);
            return declaredConstructor.newInstance(args);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.b(e.toString());
            return null;
        }
    }

    /**
     * Unlike newInstance, this method logs every failure with its full stack trace through
     * LogUtil.e, and prints to stderr only when printStackTrace is true.
     */
    public static Object createInstance(String className, Class<?>[] parameterTypes, Object[] parametersValues, boolean printStackTrace) {
        Constructor<?> constructor;
        try {
            constructor = Class.forName(className).getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(parametersValues);
        } catch (Exception e) {
            if (printStackTrace) {
                e.printStackTrace();
            }
            LogUtil.e("failed to create an instance of `" + className + "\n" + Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Turns ClassNotFoundException into null, so callers have to check for null instead.
     */
    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
