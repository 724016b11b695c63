/*
 * Reflection helpers that read fields, invoke instance or static methods, obtain a Context without
 * one being passed in, and test the host app's package name. Failures are caught, logged through
 * Logger3 and turned into a null return, so null cannot separate an error from a real null result.
 * The package checks fall back to getAppContext when given no context, and isDpidSupported
 * combines two of them.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils4 {

    public static Object getObjectField(String s, Object obj) {
        if (obj != null && !TextUtils.isEmpty(s)) {
            try {
                // getDeclaredField searches only the object's runtime class, so a field declared
                // in a superclass is not found here, unlike methods in findDeclaredMethod.
                Field declaredField = obj.getClass().getDeclaredField(s);
                if (declaredField != null) {
                    declaredField.setAccessible(true);
                    return declaredField.get(obj);
                }
            } catch (Exception e) {
                Logger3.log("takeObjectField", "memberName = " + s + ", exception = " + e.toString(), true);
            }
        }
        return null;
    }

    public static Object invokeObjectMethod(String methodName, Object targetObject, Class[] parameterTypes, Object[] args) {
        // Both arrays must be non-null and equal in length; two empty arrays select a no-argument
        // method.
        if (targetObject == null || methodName == null || TextUtils.isEmpty(methodName) || parameterTypes == null || args == null || parameterTypes.length != args.length) {
            return null;
        }

        try {
            Method declaredMethod = findDeclaredMethod(targetObject, methodName, parameterTypes);
            if (declaredMethod != null) {
                // invoke wraps any exception thrown by the target in InvocationTargetException,
                // which the catch below logs.
                return declaredMethod.invoke(targetObject, args);
            }
        } catch (Exception e) {
            Logger3.log("invokeObjectMethod", "methodName = " + methodName + ", exception = " + e.toString(), true);
        }
        return null;
    }

    private static Method findDeclaredMethod(Object targetObject, String methodName, Class... parameterTypes) {
        if (targetObject == null || TextUtils.isEmpty(methodName)) {
            return null;
        }

        // 从给定类以及父类中找到执行方法
        Class cls = targetObject.getClass();
        // Walks up from the runtime class, trying each level's own declared methods with exact
        // parameter types. It stops before Object, so a method declared only on Object is never
        // found.
        while (cls != Object.class) {
            try {
                return cls.getDeclaredMethod(methodName, parameterTypes);
            } catch (Exception e) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    public static Object invokeStaticMethod(String classPath, String methodName) {
        if (classPath == null || methodName == null || TextUtils.isEmpty(classPath) || TextUtils.isEmpty(methodName)) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(classPath);
            // getMethod sees public methods only, including inherited ones, and here only the
            // no-argument overload.
            Method declaredMethod = cls.getMethod(methodName);
            if (declaredMethod != null) {
                // For a static method invoke ignores its receiver, so the Class object passed here
                // plays no part.
                return declaredMethod.invoke(cls);
            }
        } catch (Exception e) {
            Logger3.log("invokeStaticMethod", classPath + "." + methodName + ", exception = " + e.toString(), false);
        }
        return null;
    }

    public static Object invokeStaticMethodWithParam(String classPath, String methodName, Class[] parameterTypes, Object[] args) {
        if (classPath == null || methodName == null || TextUtils.isEmpty(classPath) || TextUtils.isEmpty(methodName) || parameterTypes == null || args == null || parameterTypes.length != args.length) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(classPath);
            // Like invokeStaticMethod, this uses getMethod, so a non-public static method is not
            // found.
            Method declaredMethod = cls.getMethod(methodName, parameterTypes);
            if (declaredMethod != null) {
                return declaredMethod.invoke(cls, args);
            }
        } catch (Exception e) {
            Logger3.log("invokeStaticMethodWithParam", classPath + "." + methodName + ", exception = " + e.toString(), false);
        }
        return null;
    }

    public static Context getAppContext() {
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            // If currentActivityThread returns null, the next call throws NullPointerException,
            // and the catch turns that into a null result.
            Object invoke = cls.getMethod("currentActivityThread").invoke(cls);
            return (Context) invoke.getClass().getMethod("getSystemContext").invoke(invoke);
        } catch (Exception e) {
        }
        return null;
    }

    public static boolean isV1HostApp(Context context) {
        String packageName;
        if (context != null) {
            packageName = context.getPackageName();
        } else {
            // Without a context, the package name comes from the system context; if that is also
            // unavailable, the answer is false.
            Context appContext = getAppContext();
            if (appContext != null) {
                packageName = appContext.getPackageName();
            } else {
                return false;
            }
        }
        if ("com.dianping.v1".equals(packageName)) {
            return true;
        }
        return false;
    }


    public static boolean isMerchantApp(Context context) {
        String packageName;
        if (context != null) {
            packageName = context.getPackageName();
        } else {
            Context appContext = getAppContext();
            if (appContext != null) {
                packageName = appContext.getPackageName();
            } else {
                return false;
            }
        }
        if ("com.sankuai.meituan.merchant".equals(packageName)) {
            return true;
        }
        return false;
    }

    /**
     * Whether the host app carries a Dianping device id (dpid): the Dianping app and the merchant
     * app do.
     */
    public static boolean isDpidSupported(Context context) {
        // With a null context each check may call getAppContext, so the reflective lookup can run
        // twice.
        return isV1HostApp(context) || isMerchantApp(context);
    }
}
