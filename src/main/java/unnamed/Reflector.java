/*
 * Entry point for reflective access, built around either an object or a class name. The
 * constructor and method helpers it returns are bound to this instance and get the target class
 * from resolveClass.
 */
package unnamed;

import java.util.HashMap;

public class Reflector {
    private static final HashMap<String, Class<?>> classCache = new HashMap<>();

    public static Reflector from(final Object target) {
        return new Reflector(target);
    }

    public static Reflector fromName(String className) {
        return new Reflector(className);
    }

    private Reflector(Object target) {
        this.target = target;
    }

    private Reflector(String className) {
        this.className = className;
    }

    private Class<?> clazz;

    private Object target;

    private String className;

    public ReflectConstructor constructor(Class<?>... parameterTypes) {
        return new ReflectConstructor(this, parameterTypes);
    }

    public MethodHelper method(String methodName, Class<?>... parameterTypes) {
        return new MethodHelper(this, methodName, parameterTypes);
    }

    /**
     * Resolves in order: a set clazz, then the target's runtime class, then the class name. A name
     * is cached in classCache after its first Class.forName; an unknown name throws
     * ClassNotFoundException and caches nothing.
     */
    Class<?> resolveClass() throws ClassNotFoundException {
        Class<?> res = clazz;
        if (res == null) {
            if (target != null) {
                res = target.getClass();
            } else {
                res = classCache.get(className);
                if (res == null) {
                    res = Class.forName(className);
                    classCache.put(className, res);
                }
            }
        }
        return res;
    }
}
