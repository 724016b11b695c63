package com.meituan.android.pin.bosswifi.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Small reflection helper: Reflector.on(object or class name).method(name, types).call(args),
 * .field(name).get()/set(value), .constructor(types).newInstance(args). Members are looked up on
 * the class and its superclasses, hidden ones included; a failure is thrown as a
 * RuntimeException carrying the cause.
 */
public final class Reflector {

    private final Class<?> type;
    private final Object target;

    private Reflector(Class<?> type, Object target) {
        this.type = type;
        this.target = target;
    }

    public static Reflector on(Object target) {
        if (target == null) {
            throw new IllegalArgumentException("target is null");
        }
        return new Reflector(target.getClass(), target);
    }

    public static Reflector on(String className) {
        try {
            return new Reflector(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static Reflector on(Class<?> type) {
        return new Reflector(type, null);
    }

    public MethodRef method(String name, Class<?>... parameterTypes) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, parameterTypes);
                m.setAccessible(true);
                return new MethodRef(m, target);
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        throw new RuntimeException(new NoSuchMethodException(type.getName() + "." + name));
    }

    public FieldRef field(String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return new FieldRef(f, target);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new RuntimeException(new NoSuchFieldException(type.getName() + "." + name));
    }

    public ConstructorRef constructor(Class<?>... parameterTypes) {
        try {
            Constructor<?> c = type.getDeclaredConstructor(parameterTypes);
            c.setAccessible(true);
            return new ConstructorRef(c);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    public static final class MethodRef {
        private final Method method;
        private final Object target;

        MethodRef(Method method, Object target) {
            this.method = method;
            this.target = target;
        }

        public Object call(Object... args) {
            try {
                return method.invoke(target, args);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static final class FieldRef {
        private final Field field;
        private final Object target;

        FieldRef(Field field, Object target) {
            this.field = field;
            this.target = target;
        }

        public Object get() {
            try {
                return field.get(target);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        public void set(Object value) {
            try {
                field.set(target, value);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static final class ConstructorRef {
        private final Constructor<?> constructor;

        ConstructorRef(Constructor<?> constructor) {
            this.constructor = constructor;
        }

        public Object newInstance(Object... args) {
            try {
                return constructor.newInstance(args);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
