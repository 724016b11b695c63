/*
 * Loads a native library against the class loader of a given class by calling hidden Runtime
 * methods through reflection, and returns true if the load succeeds.
 */
package unnamed;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NativeLibraryLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4384477533394890372L);
    }

    public static boolean loadLibrary(String libName, Class context) {
        boolean flag = false;
        Object[] args = {libName, context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A registered patch replaces the whole call and supplies the result.
        if (PatchProxy.isSupport(args, null, redirect, 7099388)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 7099388)).booleanValue();
        }
        try {
            ClassLoader loader = context.getClassLoader();
            Class rt = Runtime.getRuntime().getClass();
            // Load through the hidden Runtime methods so the library resolves against the given class loader;
            // their parameter order differs between platform versions.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                // Above API 24 the method is loadLibrary0 and takes the loader first; on API 24
                // and below it is loadLibrary and takes the name first.
                Method loadMethod0 = rt.getDeclaredMethod("loadLibrary0", new Class[]{ClassLoader.class, String.class});
                loadMethod0.setAccessible(true);
                loadMethod0.invoke(Runtime.getRuntime(), new Object[]{loader, libName});
            } else {
                Method loadMethod = rt.getDeclaredMethod("loadLibrary", new Class[]{String.class, ClassLoader.class});
                loadMethod.setAccessible(true);
                loadMethod.invoke(Runtime.getRuntime(), new Object[]{libName, loader});
            }
            // Reached only when invoke returned without throwing.
            flag = true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Reflection failures are printed and leave this false. A failure inside the load arrives
        // wrapped as InvocationTargetException and also gives false. Other runtime exceptions,
        // such as a null context, are not caught.
        return flag;
    }
}
