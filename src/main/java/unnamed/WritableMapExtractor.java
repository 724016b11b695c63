/*
 * Returns the first WritableMap held in any field declared directly on the object's runtime class,
 * or null when obj is null or no such field holds one.
 */
package unnamed;

import com.facebook.react.bridge.WritableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

/**
 * 通过反射从对象的字段中提取 WritableMap 的工具类
 */
public class WritableMapExtractor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7978496573370685758L);
    }

    public static WritableMap findWritableMap(Object obj) {
        Object[] args = {obj};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3641309)) {
            return (WritableMap) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3641309);
        }
        if (obj == null) return null;

        Field[] fields = obj.getClass().getDeclaredFields();
        // Inherited fields are not checked, and getDeclaredFields returns fields in no particular
        // order, so with two WritableMap fields either may be returned.
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                Object value = field.get(obj);
                if (value instanceof WritableMap) {
                    return (WritableMap) value;
                }
            } catch (IllegalAccessException ignore) {
            }
        }

        return null;
    }

}
