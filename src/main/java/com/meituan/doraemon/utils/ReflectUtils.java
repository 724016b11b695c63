/*
 * Writes a value into a named field of an object by reflection, including private fields, and
 * quietly ignores any failure.
 */
package com.meituan.doraemon.utils;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class ReflectUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reflectField(@NonNull Object obj, @NonNull Class clazz, @NonNull String fieldName, Object value) {
        if (PatchProxy.isSupport(new Object[]{obj, clazz, fieldName, value}, null, changeQuickRedirect, true, "966a12aa2bb84a51e7e4cbca2c5fad31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{obj, clazz, fieldName, value}, null, changeQuickRedirect, true, "966a12aa2bb84a51e7e4cbca2c5fad31");
            return;
        }

        // Every exception is swallowed: a missing field, a type mismatch or a refused write all
        // leave the object unchanged with no signal to the caller.
        try {
            // getDeclaredField looks only at clazz itself, not its superclasses, so clazz must be
            // the class that declares the field. For a static field, obj is not used.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(obj, value);

        } catch (Exception e) {
        }
    }

}
