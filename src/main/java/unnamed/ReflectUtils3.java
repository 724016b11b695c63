/*
 * Calls a method on an object by name through reflection, including private methods, after lifting
 * Java access checks.
 */
package unnamed;

import java.lang.reflect.Method;

public class ReflectUtils3 {
    static {
        com.meituan.android.paladin.a.c(-2655963124351760958L);
    }

    /**
     * 反射调用private方法
     */
    public static Object invokeMethod(Object object, String methodName, Object... parameters) throws Exception {
        Class<?> cls = object.getClass();
        Class[] parameterClazz = new Class[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            // A null argument throws a NullPointerException. Integer and Long are mapped to int
            // and long so primitive signatures match, but other boxed types such as Boolean stay
            // boxed.
            parameterClazz[i] = parameters[i].getClass();
            if (parameterClazz[i] == Integer.class) {
                parameterClazz[i] = int.class;
            }
            if (parameterClazz[i] == Long.class) {
                parameterClazz[i] = long.class;
            }
        }
        // Searches only the object's own runtime class, not its superclasses.
        // NoSuchMethodException is passed on to the caller.
        Method method = cls.getDeclaredMethod(methodName, parameterClazz);
        //抑制Java对方法进行检查,主要是针对私有方法而言
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        return method.invoke(object, parameters);
    }
}
