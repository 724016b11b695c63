/*
 * Calls a method by reflection, including private ones, looked up among the methods declared
 * directly on a class. Every lookup or invocation failure is printed and ends in null, so a null
 * result cannot be told apart from a method that returned null. The name-based variant loads the
 * class first and lets ClassNotFoundException reach the caller.
 */
package unnamed;

import android.support.annotation.RestrictTo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

public class ReflectUtils6 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1347393537741443163L);
    }

    /**
     * Pass null as obj for a static method. The result is cast unchecked to T, so a wrong T fails
     * only where the caller uses the value.
     */
    public static <T> T callDeclaredMethod(Class cls, String str, Object obj, Class<?>[] clsArr, Object[] objArr) {
        Object[] objArr2 = {cls, str, obj, clsArr, objArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, 11353002)) {
            return (T) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, 11353002);
        }
        Method method = null;
        if (cls != null) {
            try {
                // getDeclaredMethod does not search superclasses, so a method that is only
                // inherited is not found and the result is null.
                method = cls.getDeclaredMethod(str, clsArr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (method != null) {
            try {
                method.setAccessible(true);
                // setAccessible lets private and protected methods be invoked. Exceptions thrown
                // inside the target method are caught here as well.
                return (T) method.invoke(obj, objArr);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return null;
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public static <T> T callMethodByClassName(String str, String str2, Object obj, Class<?>[] clsArr, Object[] objArr) throws ClassNotFoundException {
        Object[] objArr2 = {str, str2, obj, clsArr, objArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Class.forName runs outside any try block, so an unknown class name throws
        // ClassNotFoundException to the caller instead of returning null.
        return PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, 5742835) ? (T) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, 5742835) : (T) callDeclaredMethod(Class.forName(str), str2, obj, clsArr, objArr);
    }
}
