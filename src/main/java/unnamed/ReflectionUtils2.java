/*
 * Reflection helpers: they check the app's package name, read a declared field, call static or
 * instance methods by name, and get the system Context through ActivityThread. Reflective failures
 * are caught and logged through Logger3, and the method returns null instead of throwing. Both
 * package checks fall back to getSystemContext when given a null Context. Each method first asks
 * PatchProxy whether a redirect applies and, if so, returns what accessDispatch gives.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils2 {
	public static ChangeQuickRedirect changeQuickRedirect;
	static {
		com.meituan.android.paladin.a.c(5697344526505864700L);
	}

	/**
	 * Compares the package name with a fixed string. The string constant comes first, so a null
	 * package name gives false instead of throwing.
	 */
	public static boolean isPartnerApp(Context context) {
		Object[] objArr = {context};
		ChangeQuickRedirect changeQuickRedirect = ReflectionUtils2.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6294944)) {
			return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6294944);
		}
		// A null context is replaced by the system context, and false is returned only when that
		// is null as well; a non-null context is used as given.
		if (context == null && (context = getSystemContext()) == null) {
			return false;
		}
		return "com.dianping.v1".equals(context.getPackageName());
	}

	public static boolean isMerchantApp(Context context) {
		Object[] objArr = {context};
		ChangeQuickRedirect changeQuickRedirect = ReflectionUtils2.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1724270)) {
			return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1724270);
		}
		if (context == null && (context = getSystemContext()) == null) {
			return false;
		}
		// Same lookup as isPartnerApp, matched against a different fixed package string.
		return "com.sankuai.meituan.merchant".equals(context.getPackageName());
	}

	/**
	 * Reads a field by name with getDeclaredField, which searches only the target's own runtime
	 * class and not its superclasses. An inherited field therefore throws NoSuchFieldException,
	 * which is logged, and null is returned. setAccessible lets private fields be read, and
	 * primitive values come back boxed. A null target or an empty name returns null without any
	 * lookup.
	 */
	public static Object takeObjectField(String memberName, Object target) {
		Object[] objArr = {memberName, target};
		ChangeQuickRedirect changeQuickRedirect = ReflectionUtils2.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11045226)) {
			return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11045226);
		}
		Object obj = null;
		if (!(target == null || TextUtils.isEmpty(memberName))) {
			try {
				Field field = target.getClass().getDeclaredField(memberName);
				if (field != null) {
					field.setAccessible(true);
					return field.get(target);
				}
			} catch (Exception e) {
				Logger3.log("takeObjectField", "memberName = " + memberName + ", exception = " + e.toString(), true);
			}
		}
		return obj;
	}

	/**
	 * Calls a public no-argument method found with getMethod, which also finds inherited public
	 * methods. The Class object is passed as the receiver, and invoke ignores the receiver for
	 * static methods. Any failure, such as an unknown class, a missing method or a method that
	 * throws, is logged and gives null. A void method also gives null.
	 */
	public static Object invokeStaticMethod(String className, String methodName) {
		Object[] objArr = {className, methodName};
		ChangeQuickRedirect changeQuickRedirect = ReflectionUtils2.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1884038)) {
			return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1884038);
		}
		Object obj = null;
		if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(methodName)) {
			try {
				Class<?> cls = Class.forName(className);
				Method method = cls.getMethod(methodName, new Class[0]);
				if (method != null) {
					return method.invoke(cls, new Object[0]);
				}
			} catch (Exception e) {
				Logger3.log("invokeStaticMethod", className + "." + methodName + ", exception = " + e.toString(), false);
			}
		}
		return obj;
	}

	public static Object invokeStaticMethodWithParams(String className, String methodName, Class[] types, Object[] params) {
		Object obj;
		Object[] objArr = {className, methodName, types, params};
		ChangeQuickRedirect changeQuickRedirect = ReflectionUtils2.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12956438)) {
			obj = PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12956438);
		} else {
			obj = null;
			// The types and params arrays must both be present and the same length; otherwise null
			// is returned without any reflection.
			if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(methodName) && types != null && params != null && types.length == params.length) {
				try {
					Class<?> cls = Class.forName(className);
					Method method = cls.getMethod(methodName, types);
					if (method != null) {
						return method.invoke(cls, params);
					}
				} catch (Exception e) {
					Logger3.log("invokeStaticMethodWithParam", className + "." + methodName + ", exception = " + e.toString(), false);
				}
			}
		}
		return obj;
	}

	/**
	 * Finds the method with findMethod, so a declared method of the receiver's class or of a
	 * superclass below Object can be used. The method is then invoked as it is, without
	 * setAccessible, so the usual access checks apply, and any resulting exception is logged and
	 * gives null.
	 */
	public static Object invokeObjectMethod(String methodName, Object receiverObj, Class[] parameterTypes, Object[] args) {
		Object obj;
		Object[] objArr = {methodName, receiverObj, parameterTypes, args};
		ChangeQuickRedirect changeQuickRedirect = ReflectionUtils2.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 906684)) {
			obj = PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 906684);
		} else {
			obj = null;
			if (!(receiverObj == null || TextUtils.isEmpty(methodName) || parameterTypes == null || args == null || parameterTypes.length != args.length)) {
				try {
					Method method = findMethod(receiverObj, methodName, parameterTypes);
					if (method != null) {
						return method.invoke(receiverObj, args);
					}
				} catch (Exception e) {
					Logger3.log("invokeObjectMethod", "methodName = " + methodName + ", exception = " + e.toString(), true);
				}
			}
		}
		return obj;
	}

	/**
	 * Searches from the runtime class upward, with getDeclaredMethod at each level, and returns
	 * the first match, which is the most derived declaration. Each miss throws
	 * NoSuchMethodException, which is ignored. Example: a method declared only in B, the parent of
	 * C, fails on C and is found on B. Object itself is never searched, so methods declared only
	 * there are never found.
	 */
	private static Method findMethod(Object obj, String methodName, Class<?>... parameterTypes) {
		Method method;
		Object[] objArr = {obj, methodName, parameterTypes};
		ChangeQuickRedirect changeQuickRedirect = ReflectionUtils2.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2964913)) {
			method = (Method) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2964913);
		} else {
			method = null;
			if (!(obj == null || TextUtils.isEmpty(methodName))) {
				// walk up the hierarchy until the declared method is found
				for (Class<?> cls = obj.getClass(); cls != Object.class; cls = cls.getSuperclass()) {
					try {
						return cls.getDeclaredMethod(methodName, parameterTypes);
					} catch (Exception e) {
					}
				}
			}
		}
		return method;
	}

	/**
	 * Calls the static ActivityThread.currentActivityThread and then getSystemContext on the
	 * result. If that first call returns null, the NullPointerException from getClass is caught,
	 * so every failure gives null.
	 */
	public static Context getSystemContext() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = ReflectionUtils2.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4878739)) {
			return (Context) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4878739);
		}
		Context context = null;
		try {
			Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
			Object activityThread = activityThreadClass.getMethod("currentActivityThread", new Class[0]).invoke(activityThreadClass, new Object[0]);
			return (Context) activityThread.getClass().getMethod("getSystemContext", new Class[0]).invoke(activityThread, new Object[0]);
		} catch (Exception e) {
			return context;
		}
	}
}
