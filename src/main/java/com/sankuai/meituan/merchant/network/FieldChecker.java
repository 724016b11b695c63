/*
 * Uses reflection to check that each NonNull-annotated field declared on an object's runtime class
 * has a non-null value. Each value is read through the field's public getter, not from the field
 * itself.
 */
package com.sankuai.meituan.merchant.network;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import unnamed.Logger;

@NoProGuard
public class FieldChecker {

    /**
     * Only fields declared on the runtime class are checked, not inherited ones. A null object
     * makes getClass throw inside the try block, so the method returns false.
     */
    public static boolean checkProperty(final Object object) {

        boolean nonnull = true;
        try {
            for (Field field : object.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                if (field.getAnnotation(NonNull.class) != null) {
                    Object value = invokeMethod(object, field);
                    // A missing getter also yields null here, so that field counts as null. The
                    // loop keeps going so that every null field gets logged.
                    if (value == null) {
                        nonnull = false;
                        Logger.d(field.getName() + " must not be null");
                    }
                }
            }
        } catch (Exception e) {
            Logger.d(e);
            return false;
        }

        return nonnull;
    }

    private static Object invokeMethod(Object object, Field field) {

        Class<?> clazz = object.getClass();
        Object value = null;
        String fieldName = field.getName();
        Method method = null;

        try {
            // For example, a field named count is read through getCount. A primitive boolean named
            // enabled is read through isEnabled, while a boxed Boolean still uses the get prefix.
            fieldName = fieldName.substring(0, 1).toUpperCase(Locale.ROOT) + fieldName.substring(1);
            if (field.getType() == boolean.class) {
                method = clazz.getMethod("is" + fieldName);
            } else {
                method = clazz.getMethod("get" + fieldName);
            }
            // getMethod finds only public methods, including inherited ones, so a private getter
            // also leaves the value null.
            value = method.invoke(object);
        } catch (SecurityException e) {
            // ignore
        } catch (NoSuchMethodException e) {
            Logger.d(" can't find " + fieldName + "'s get method");
        } catch (Exception e) {
            // ignore
        }

        return value;
    }
}
