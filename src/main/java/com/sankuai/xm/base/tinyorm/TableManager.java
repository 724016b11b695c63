package com.sankuai.xm.base.tinyorm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds and keeps the TableProxy and the Table of each entity class. The proxy of Foo is the class
 * Foo$$TableProxy; a subclass without one of its own uses its nearest superclass's.
 */
public class TableManager {

    private static final Map<Class<?>, TableProxy<?>> sProxies = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Table> sTables = new ConcurrentHashMap<>();

    private TableManager() {
    }

    @SuppressWarnings("unchecked")
    public static <T> TableProxy<T> getProxy(Class<?> cls) {
        TableProxy<?> proxy = sProxies.get(cls);
        if (proxy != null) {
            return (TableProxy<T>) proxy;
        }
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Class<?> proxyClass = Class.forName(c.getName() + "$$TableProxy", true, cls.getClassLoader());
                proxy = (TableProxy<?>) proxyClass.newInstance();
                sProxies.put(cls, proxy);
                return (TableProxy<T>) proxy;
            } catch (ClassNotFoundException e) {
                // try the superclass
            } catch (InstantiationException | IllegalAccessException e) {
                throw new DBException(e);
            }
        }
        throw new DBException("no table proxy for " + cls.getName());
    }

    /** The table of entity's class, made from entity the first time it is asked for. */
    public static <T> Table getTable(T entity) {
        Table table = sTables.get(entity.getClass());
        if (table == null) {
            TableProxy<T> proxy = getProxy(entity.getClass());
            table = proxy.create(entity);
            if (table == null) {
                throw new DBException("no table for " + entity.getClass().getName());
            }
            sTables.put(entity.getClass(), table);
        }
        return table;
    }

    /** The table of cls, made from a new instance of it. */
    public static Table getTable(Class<?> cls) {
        Table table = sTables.get(cls);
        if (table != null) {
            return table;
        }
        try {
            java.lang.reflect.Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return getTable(constructor.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new DBException(e);
        }
    }
}
