package com.meituan.android.common.locate.util;

import java.lang.reflect.Field;

/**
 * Reflection helper of the location SDK (written as project code: the maker's SDK is not served).
 * Reads a field by name, looking at the object's class and then its superclasses.
 */
public class Reflect {

    public static Object getFieldValue(Object target, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        if (target == null) {
            throw new NoSuchFieldException(fieldName);
        }
        for (Class<?> clazz = target.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
                // try the superclass
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
