/*
 * Reflection helpers that reach members whatever their access modifiers. findField and
 * invokeDeclaredMethod look for a declared member in a class and then in each superclass, and make
 * it accessible. findFieldOf, setFieldValue and invokeMethod start that search from the object's
 * runtime class. Missing members and access failures are printed and returned as null or false.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils7 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8886228004015828989L);
    }

    /**
     * Returns null for a null object or class, an empty name, or a name that no class in the chain
     * declares; obj only gates the search, and cls decides where it starts.
     */
    public static Field findField(Object obj, Class<?> cls, String str) {
        Object[] params = {obj, cls, str};
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 10415261)) {
            return (Field) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 10415261);
        }
        if (obj != null && cls != null && !TextUtils.isEmpty(str)) {
            Class<?> cls2 = cls;
            // Walk up the class hierarchy until the field is found
            while (cls2 != null) {
                try {
                    // getDeclaredField sees private fields of cls2 itself but not inherited ones,
                    // which is why the loop climbs; the most derived match wins, so a subclass
                    // field hides a superclass field of the same name.
                    Field declaredField = cls2.getDeclaredField(str);
                    declaredField.setAccessible(true);
                    return declaredField;
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    cls2 = cls2.getSuperclass();
                }
            }
        }
        return null;
    }

    public static Field findFieldOf(Object obj, String str) {
        Object[] params = {obj, str};
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 4966886)) {
            return (Field) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 4966886);
        }
        if (obj == null || TextUtils.isEmpty(str)) {
            return null;
        }
        // Starting from the runtime class also finds fields declared in subclasses of the caller's
        // static type.
        return findField(obj, obj.getClass(), str);
    }

    /**
     * Recurses into the superclass only when the method is not declared at the current level; null
     * means not found, an access or invocation failure, or a method that returned null or void.
     */
    private static Object invokeDeclaredMethod(Object obj, String str, Class<?> cls, Object[] objArr, Class[] clsArr) {
        Object[] params = {obj, str, cls, objArr, clsArr};
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 8697011)) {
            return PatchProxy.accessDispatch(params, null, changeQuickRedirect, 8697011);
        }
        try {
            // Parameter types must match exactly, so the types that invokeMethod builds decide
            // which overload is found.
            Method declaredMethod = cls.getDeclaredMethod(str, clsArr);
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(obj, objArr);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Class superclass = cls.getSuperclass();
            if (superclass != null) {
                return invokeDeclaredMethod(obj, str, superclass, objArr, clsArr);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object invokeMethod(Object obj, String str, Object... objArr) {
        Object[] params = {obj, str, objArr};
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 3472676)) {
            return PatchProxy.accessDispatch(params, null, changeQuickRedirect, 3472676);
        }
        // obj must be non-null; e.g. invokeMethod(o, "setCount", 5) looks up setCount(int),
        // because the Integer argument maps to int.
        Class<?> cls = obj.getClass();
        Class[] clsArr;
        if (objArr != null) {
            clsArr = new Class[objArr.length];
            // Boxed argument types are mapped to their primitive types for the method lookup
            for (int i = 0; i < objArr.length; i++) {
                // Every argument must be non-null, because its runtime class is read here.
                Class cls2 = objArr[i].getClass();
                if (cls2 == Integer.class) {
                    clsArr[i] = int.class;
                } else if (cls2 == Long.class) {
                    clsArr[i] = long.class;
                } else if (cls2 == Double.class) {
                    clsArr[i] = double.class;
                } else if (cls2 == Float.class) {
                    clsArr[i] = float.class;
                } else if (cls2 == Boolean.class) {
                    clsArr[i] = boolean.class;
                } else if (cls2 == Character.class) {
                    clsArr[i] = char.class;
                } else if (cls2 == Byte.class) {
                    clsArr[i] = byte.class;
                } else if (cls2 == Short.class) {
                    clsArr[i] = short.class;
                } else {
                    clsArr[i] = cls2;
                }
            }
        } else {
            // A null varargs array means a lookup for a method with no parameters.
            clsArr = new Class[0];
        }
        return invokeDeclaredMethod(obj, str, cls, objArr, clsArr);
    }

    public static boolean setFieldValue(Object obj, String str, Object obj2) {
        Object[] params = {obj, str, obj2};
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 11225777)) {
            return (Boolean) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 11225777);
        }
        // Returns true only when the field was found and assigned.
        Field findFieldOf = findFieldOf(obj, str);
        if (findFieldOf == null) {
            return false;
        }
        try {
            findFieldOf.set(obj, obj2);
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
    }
}
