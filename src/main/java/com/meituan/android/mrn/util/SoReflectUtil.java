package com.meituan.android.mrn.util;

import java.lang.reflect.Field;

/**
 * 反射取字段 (含父类中声明的私有字段), 用于读 ClassLoader 的 so 搜索路径
 */
public class SoReflectUtil {

    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the super class
            }
        }
        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }
}
