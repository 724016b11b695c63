/*
 * Reads and writes fields by reflection, calling setAccessible(true) so private fields can be
 * reached too. getFieldValue searches by name through the object's runtime class and its
 * superclasses, while setFieldValue looks only at fields declared directly on the class it is
 * given. Both first defer to PatchProxy when a replacement is registered under their id.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public final class ReflectUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2381935197124019196L);
    }

    public static Object getFieldValue(String str, Object obj) throws NoSuchFieldException, IllegalAccessException {
        Object[] objArr = {str, obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13224387)) {
            return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13224387);
        }
        // obj must be non-null, since getClass is called on it; the walk climbs superclasses until
        // it reaches Object.
        Class<?> cls = obj.getClass();
        Field field = null;
        while (cls != Object.class) {
            Field[] declaredFields = cls.getDeclaredFields();
            int length = declaredFields.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (str.equals(declaredFields[i].getName())) {
                    field = declaredFields[i];
                    break;
                } else {
                    i++;
                }
            }
            // The first match wins, so a field in a subclass hides a same-named field further up
            // the chain.
            if (field != null) {
                break;
            }
            cls = cls.getSuperclass();
        }
        if (field != null) {
            field.setAccessible(true);
            return field.get(obj);
        }
        // Reached only when no class below Object declares a field with that name.
        throw new NoSuchFieldException();
    }

    public static void setFieldValue(Class<?> cls, String str, Object obj, Object obj2) throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
        Object[] objArr = {cls, str, obj, obj2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5924977)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5924977);
            return;
        }
        // getDeclaredField does not search superclasses, so cls must be the class that declares
        // the field; obj may be null when the field is static.
        Field declaredField = cls.getDeclaredField(str);
        declaredField.setAccessible(true);
        declaredField.set(obj, obj2);
    }
}
