/*
 * Static reflection helpers that read a declared field by name even when it is not public, look up
 * a public method by name and parameter types, and test whether a class name resolves. Each one
 * first defers to PatchProxy when a patch is registered for it.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6323305938391367821L);
    }

    public static <T> T getFieldValue(Class<?> cls, Object obj, String str) throws Exception {
        Object[] objArr = {cls, obj, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6072219)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6072219);
        }
        // A null cls is replaced by the runtime class of obj; when both are null, the
        // getDeclaredField call below throws NullPointerException.
        if (obj != null && cls == null) {
            cls = obj.getClass();
        }
        // getDeclaredField searches cls itself and not its superclasses, so an inherited field
        // raises NoSuchFieldException, which propagates to the caller. A null obj reads a static
        // field.
        Field declaredField = cls.getDeclaredField(str);
        declaredField.setAccessible(true);
        return (T) declaredField.get(obj);
    }

    public static Method getMethod(Class<?> cls, String str, Class<?>... clsArr) {
        Object[] objArr = {cls, str, clsArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10324513)) {
            return (Method) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10324513);
        }
        try {
            // getMethod finds public methods, including inherited ones; a missing method is
            // printed and turned into null, so callers must null-check the result.
            return cls.getMethod(str, clsArr);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean classExists(String s) {
        Object[] objArr = {s};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5213560)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5213560)).booleanValue();
        }
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        try {
            Class.forName(s);
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }
}
