package unnamed;

import java.lang.reflect.Constructor;

/**
 * 按类名创建实例: 用给定的 ClassLoader 加载类, 找参数相符的构造函数; 失败时返回 null
 */
public class ReflectionUtils5 {

    public static Object newInstance(ClassLoader classLoader, String className, Object... args) {
        try {
            Class<?> clazz = classLoader != null ? Class.forName(className, true, classLoader) : Class.forName(className);
            Object[] values = args == null ? new Object[0] : args;
            for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == values.length && matches(types, values)) {
                    constructor.setAccessible(true);
                    return constructor.newInstance(values);
                }
            }
        } catch (Throwable ignored) {
            // the caller reports a null result
        }
        return null;
    }

    private static boolean matches(Class<?>[] types, Object[] values) {
        for (int i = 0; i < types.length; i++) {
            Object value = values[i];
            Class<?> type = wrap(types[i]);
            if (value == null ? types[i].isPrimitive() : !type.isInstance(value)) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == double.class) {
            return Double.class;
        }
        if (type == float.class) {
            return Float.class;
        }
        if (type == short.class) {
            return Short.class;
        }
        if (type == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }
}
