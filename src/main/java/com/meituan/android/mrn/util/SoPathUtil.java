/*
 * Collects the directories a class loader searches for native libraries by reading its internal
 * fields through reflection. getNavitveLibraryABI is the entry point; it calls
 * getNativeLibraryPath, which picks one of four readers by API level. For the two newest readers,
 * a failure falls back to the next older reader. V25 and V23 read list fields from the loader's
 * pathList object, V14 reads an array from it, and V4 reads fields held on the loader itself.
 */
package com.meituan.android.mrn.util;

import android.os.Build;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SoPathUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("dad1070839221679b8f7b59dd8189754");
    }

    /**
     * Returns the directories, or null when the lookup throws; the Throwable is only printed.
     * classLoader must be non-null, since toString is called on it after the lookup.
     */
    public static List<File> getNavitveLibraryABI(ClassLoader classLoader) {
        if (PatchProxy.isSupport(new Object[]{classLoader}, null, changeQuickRedirect, true, "6ecb9c1879372bc7ac7ef2f1407871f0", 4611686018427387904L)) {
            return (List<File>) PatchProxy.accessDispatch(new Object[]{classLoader}, null, changeQuickRedirect, true, "6ecb9c1879372bc7ac7ef2f1407871f0");
        }
        List<File> installedDex;
        try {
            installedDex = getNativeLibraryPath(classLoader);
        } catch (Throwable e) {
            System.out.print("installNativeLibraryPath fail:" + e);
            installedDex = null;
        }
        System.out.print("after hack classloader:" + classLoader.toString());
        return installedDex;
    }

    private static List<File> getNativeLibraryPath(final ClassLoader classLoader) throws Throwable {

        if (PatchProxy.isSupport(new Object[]{classLoader}, null, changeQuickRedirect, true, "7d1cff9f3a12ac46f06be361ce06ba73", 4611686018427387904L)) {
            return (List<File>) PatchProxy.accessDispatch(new Object[]{classLoader}, null, changeQuickRedirect, true, "7d1cff9f3a12ac46f06be361ce06ba73");
        }
        // && binds tighter than ||, so this means (SDK_INT 25 and a preview build) or SDK_INT
        // above 25; for example SDK_INT 25 with PREVIEW_SDK_INT 0 fails both parts and takes the
        // V23 branch.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 && Build.VERSION.PREVIEW_SDK_INT != 0 || Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            try {
                return V25.getPath(classLoader);
            } catch (Throwable throwable) {
                // Only the V25 failure is caught; an exception from this V23 call propagates to
                // getNavitveLibraryABI.
                System.out.print(String.format("installNativeLibraryPath, v25 fail, sdk: %d, error: %s, try to fallback to V23", Build.VERSION.SDK_INT, throwable.getMessage()));
                return V23.getPath(classLoader);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return V23.getPath(classLoader);
            } catch (Throwable throwable) {
                System.out.print(String.format("installNativeLibraryPath, v23 fail, sdk: %d, error: %s, try to fallback to V14", Build.VERSION.SDK_INT, throwable.getMessage()));
                return V14.getPath(classLoader);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return V14.getPath(classLoader);
        } else {
            return V4.getPath(classLoader);
        }
    }

    /**
     * Reads the native library directory lists from the class loader's path list.
     */
    public static final class V25 {
        /**
         * Shadows the outer field, so this nested reader's PatchProxy check uses its own hook.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * App directories are added before system ones, and either list is skipped when null; a
         * failure to read a field propagates to getNativeLibraryPath.
         */
        private static List<File> getPath(ClassLoader classLoader) throws Throwable {
            if (PatchProxy.isSupport(new Object[]{classLoader}, null, changeQuickRedirect, true, "7d375a7990a31597b8839913abbdb8e0", 4611686018427387904L)) {
                return (List<File>) PatchProxy.accessDispatch(new Object[]{classLoader}, null, changeQuickRedirect, true, "7d375a7990a31597b8839913abbdb8e0");
            }
            List<File> installedDex = new ArrayList<>();

            Field pathListField = SoReflectUtil.findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            List<File> nativeLibraryDirectories = (List<File>) SoReflectUtil.findField(dexPathList, "nativeLibraryDirectories").get(dexPathList);
            Object systemNativeLibraryDirectoriesValue;

            if (null != nativeLibraryDirectories) {
                installedDex.addAll(nativeLibraryDirectories);
            }
            systemNativeLibraryDirectoriesValue = SoReflectUtil.findField(dexPathList, "systemNativeLibraryDirectories").get(dexPathList);
            List<File> systemNativeLibraryDirectories = (List<File>) systemNativeLibraryDirectoriesValue;
            if (null != systemNativeLibraryDirectories) {
                installedDex.addAll(systemNativeLibraryDirectories);
            }
            return installedDex;
        }

    }

    /**
     * Reads the native library directory lists from the class loader's path list.
     */
    public static final class V23 {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Reads the same two fields as V25.getPath, in the same order; its failure falls back to
         * V14 only when reached from the M branch, not when reached as the V25 fallback.
         */
        private static List<File> getPath(ClassLoader classLoader) throws Throwable {
            if (PatchProxy.isSupport(new Object[]{classLoader}, null, changeQuickRedirect, true, "178960d9e73944d5974007a3eda11c87", 4611686018427387904L)) {
                return (List<File>) PatchProxy.accessDispatch(new Object[]{classLoader}, null, changeQuickRedirect, true, "178960d9e73944d5974007a3eda11c87");
            }
            List<File> installedDex = new ArrayList<>();
            Field pathListField = SoReflectUtil.findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            List<File> nativeLibraryDirectories = (List<File>) SoReflectUtil.findField(dexPathList, "nativeLibraryDirectories").get(dexPathList);
            Object systemNativeLibraryDirectoriesValue;

            if (null != nativeLibraryDirectories) {
                installedDex.addAll(nativeLibraryDirectories);
            }
            systemNativeLibraryDirectoriesValue = SoReflectUtil.findField(dexPathList, "systemNativeLibraryDirectories").get(dexPathList);
            List<File> systemNativeLibraryDirectories = (List<File>) systemNativeLibraryDirectoriesValue;
            if (null != systemNativeLibraryDirectories) {
                installedDex.addAll(systemNativeLibraryDirectories);
            }
            return installedDex;
        }

    }

    /**
     * Reads the native library directory array from the class loader's path list.
     */
    public static final class V14 {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Here nativeLibraryDirectories is an array, and no system directory field is read.
         */
        private static List<File> getPath(ClassLoader classLoader) throws Throwable {
            if (PatchProxy.isSupport(new Object[]{classLoader}, null, changeQuickRedirect, true, "59d8a8474e7eef112655a9b189c72f92", 4611686018427387904L)) {
                return (List<File>) PatchProxy.accessDispatch(new Object[]{classLoader}, null, changeQuickRedirect, true, "59d8a8474e7eef112655a9b189c72f92");
            }
            List<File> installedDex = new ArrayList<>();
            Field pathListField = SoReflectUtil.findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            Object[] nativeLibraryDirectories = (Object[]) SoReflectUtil.findField(dexPathList, "nativeLibraryDirectories").get(dexPathList);

            // The value must be a File[] at runtime for the cast to succeed, and a null array
            // makes Arrays.asList throw NullPointerException.
            installedDex.addAll(Arrays.asList((File[]) nativeLibraryDirectories));
            return installedDex;
        }

    }

    /**
     * Reads the library paths kept directly on the class loader.
     */
    public static final class V4 {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Reads two loader fields in order: libPath, a colon-separated string, then the
         * libraryPathElements list; a null value for either is skipped.
         */
        private static List<File> getPath(ClassLoader classLoader) throws Throwable {
            if (PatchProxy.isSupport(new Object[]{classLoader}, null, changeQuickRedirect, true, "6c4abbc4904ed5869e49111ab53b393b", 4611686018427387904L)) {
                return (List<File>) PatchProxy.accessDispatch(new Object[]{classLoader}, null, changeQuickRedirect, true, "6c4abbc4904ed5869e49111ab53b393b");
            }
            List<File> installedDex = new ArrayList<>();

            Field libPathField = SoReflectUtil.findField(classLoader, "libPath");
            String libPath = (String) libPathField.get(classLoader);
            if (libPath != null) {
                // For example "/a/lib:/b/lib" yields File("/a/lib") then File("/b/lib").
                String[] libPathsEles = libPath.split(":");
                for (String path : libPathsEles) {
                    installedDex.add(new File(path));
                }
            }

            // Appended after the libPath entries without removing duplicates, so a directory named
            // in both fields appears twice.
            Field libraryPathElementsField = SoReflectUtil.findField(classLoader, "libraryPathElements");
            List<String> libraryPathElements = (List<String>) libraryPathElementsField.get(classLoader);
            if (null != libraryPathElements) {
                for (String libPathEle : libraryPathElements) {
                    installedDex.add(new File(libPathEle));
                }
            }

            return installedDex;
        }

    }
}
