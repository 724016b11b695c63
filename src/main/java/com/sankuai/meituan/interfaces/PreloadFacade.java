/*
 * Routes preload, reporting and event calls from static methods to a PreloadBridge held in the
 * volatile field service. While service is null, getService hands back a dynamic-proxy fallback
 * that ignores each call and returns a default value, so callers never need a null check. Every
 * public method first offers its arguments to PatchProxy with a fixed id and stops there when a
 * patch is supported; otherwise it forwards to the bridge. Each facade method forwards to a
 * differently named bridge method, so read the body before changing a caller.
 */
package com.sankuai.meituan.interfaces;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

import unnamed.PreloadBridge;
import unnamed.PreloadCallback;

public class PreloadFacade {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in a static block below; getPreloadCount compares against it by identity.
     */
    public static final PreloadBridge fallbackService;
    /**
     * Null means no bridge is installed yet; volatile so a bridge stored by one thread is seen by
     * getService on any other thread without locking.
     */
    public static volatile PreloadBridge service;

    public static int getPreloadCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12177123)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12177123)).intValue();
        } else if (getService() == fallbackService) {
            return 0;
        } else {
            return getService().getVersion();
        }
    }

    static {
        a.c(-1588527898001241329L);
    }

    /**
     * Builds a no-op bridge used until a real service is installed; every call returns a default value.
     */
    private static PreloadBridge createFallbackService() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11510075)) {
            return (PreloadBridge) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11510075);
        }
        // The proxy implements only PreloadBridge and is defined in that interface's own class
        // loader.
        ClassLoader classLoader = PreloadBridge.class.getClassLoader();
        Class[] interfaces = {PreloadBridge.class};
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object object, Method method, Object[] objArr) throws Throwable {
                new StringBuilder("PreloadManager未初始化，调用了方法: ").append(method.getName());
                Class<?> returnType = method.getReturnType();
                // Defaults by return type: void gives null, boolean false, int 0, long 0L, and
                // every other type, objects and other primitives alike, null. hashCode, equals and
                // toString on the proxy also land here, giving 0, false and null.
                if (returnType == Void.TYPE) {
                    return null;
                }
                if (returnType == Boolean.TYPE) {
                    return Boolean.FALSE;
                }
                if (returnType == Integer.TYPE) {
                    return 0;
                }
                return returnType == Long.TYPE ? 0L : null;
            }
        };
        Object newProxyInstance = Proxy.newProxyInstance(classLoader, interfaces, handler);
        return (PreloadBridge) newProxyInstance;
    }

    static {
        // Runs after the block above and before callers in other classes can reach a static
        // method, so fallbackService is set by the time getService reads it.
        fallbackService = createFallbackService();
    }

    private static PreloadBridge getService() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2968206)) {
            return (PreloadBridge) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2968206);
        } else if (service != null) {
            return service;
        } else {
            return fallbackService;
        }
    }

    public static IPreloadService findService(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9000156)) {
            return (IPreloadService) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9000156);
        }
        // Through the fallback this returns null, since IPreloadService is not one of the return
        // types the handler treats specially.
        return getService().getPreloadService(str);
    }

    public static void startPreload(String str, String str2, String str3, String str4, Map<String, String> map) {
        Object[] objArr = {str, str2, str3, str4, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10776941)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10776941);
        } else {
            // Forwards the four strings and the map to reportPageEvent in the same order.
            getService().reportPageEvent(str, str2, str3, str4, map);
        }
    }

    public static void report(@NonNull String str, Map<String, String> map) {
        Object[] objArr = {str, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5907985)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5907985);
            return;
        }
        // Forwards to recordLog; with the fallback the call does nothing.
        getService().recordLog(str, map);
    }

    public static void update(String str, String str2, Map<String, String> map) {
        Object[] objArr = {str, str2, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5098030)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5098030);
        } else {
            // Forwards to logEvent with the arguments in the same order.
            getService().logEvent(str, str2, map);
        }
    }

    public static void trackEvent(@NonNull String str, Map<String, String> map) {
        Object[] objArr = {str, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12725585)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12725585);
            return;
        }
        getService().sendEvent(str, map);
    }

    public static void enqueue(String str, String str2, String str3, boolean z, Map<String, String> map) {
        Object[] objArr = new Object[5];
        objArr[0] = str;
        objArr[1] = str2;
        objArr[2] = str3;
        // The boolean is boxed as a Byte of 1 or 0 only for the patch argument array; the bridge
        // still receives the plain boolean.
        objArr[3] = new Byte(z ? (byte) 1 : (byte) 0);
        objArr[4] = map;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 644337)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 644337);
        } else {
            getService().reportNetworkEvent(str, str2, str3, z, map);
        }
    }

    public static void dispatch(@NonNull String str, boolean z, Map<String, String> map) {
        // Same Byte encoding of the flag as in enqueue; the bridge call itself is setConfig.
        Object[] objArr = {str, new Byte(z ? (byte) 1 : (byte) 0), map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14331716)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14331716);
            return;
        }
        getService().setConfig(str, z, map);
    }

    public static void submitTask(@NonNull PreloadTaskV2 preloadTaskV2, @Nullable PreloadCallback callback) {
        Object[] objArr = {preloadTaskV2, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10224375)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10224375);
            return;
        }
        // callback may be null and is passed on unchanged to the bridge's preload.
        getService().preload(preloadTaskV2, callback);
    }

    public static void triggerPreload(@NonNull String str, @NonNull Map<String, Object> map, @NonNull Trigger trigger, @Nullable PreloadCallback callback) {
        Object[] objArr = {str, map, trigger, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14402678)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14402678);
            return;
        }
        // The bridge's first and fifth parameters are always passed as null here; only the string,
        // map, trigger and callback come from the caller.
        getService().schedulePreload(null, str, map, trigger, null, callback);
    }

    public static void execute(@NonNull String str, @Nullable Map<String, Object> map) {
        Object[] objArr = {str, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14429377)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14429377);
            return;
        }
        // Forwards to the bridge's trackEvent, not this class's trackEvent, which uses sendEvent
        // instead.
        getService().trackEvent(str, map);
    }
}
