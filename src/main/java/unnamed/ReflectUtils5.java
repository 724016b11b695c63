/*
 * Reads and writes fields by name through reflection, forcing access so that private fields work.
 * getInstanceField is getField with the class taken from the target's runtime type. getField and
 * setField accept an explicit class, which is how a superclass field is reached. An explicit class
 * also reaches a static field when the target is null.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class ReflectUtils5 {
    static {
        com.meituan.android.paladin.a.c(-855671010963288176L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static <T> T getField(Class<?> clazz, Object target, String fieldName) throws Exception {
        Object[] args = {clazz, target, fieldName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3857149)) {
            return (T) PatchProxy.accessDispatch(args, null, redirect, 3857149);
        }
        // The class is inferred only when none is given. getDeclaredField then sees fields
        // declared on that exact class, not inherited ones. When target is null the class must be
        // passed in.
        if (target != null && clazz == null) {
            clazz = target.getClass();
        }
        Field declaredField = clazz.getDeclaredField(fieldName);
        declaredField.setAccessible(true);
        return (T) declaredField.get(target);
    }

    public static void setField(Class<?> clazz, Object target, String fieldName, Object value) throws Exception {
        Object[] args = {clazz, target, fieldName, value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, null, redirect, 12490720)) {
            if (target != null && clazz == null) {
                clazz = target.getClass();
            }
            Field declaredField = clazz.getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            declaredField.set(target, value);
            return;
        }
        PatchProxy.accessDispatch(args, null, redirect, 12490720);
    }

    public static <T> T getInstanceField(Object target, String fieldName) throws Exception {
        Object[] args = {target, fieldName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, null, redirect, 9286355) ? (T) PatchProxy.accessDispatch(args, null, redirect, 9286355) : (T) getField(null, target, fieldName);
    }
}
