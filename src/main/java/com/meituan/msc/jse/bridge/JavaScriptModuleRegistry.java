package com.meituan.msc.jse.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes the Java proxies of JS modules: calling a method of the interface calls the method of the same name of the
 * JS module named like the interface, with the arguments as a JSON array.
 */
public class JavaScriptModuleRegistry {
    private final Map<Class<? extends JavaScriptModule>, JavaScriptModule> mModuleInstances = new HashMap<>();

    public synchronized <T extends JavaScriptModule> T getJavaScriptModule(JSFunctionCaller caller, Class<T> moduleInterface) {
        JavaScriptModule module = mModuleInstances.get(moduleInterface);
        if (module != null) {
            return moduleInterface.cast(module);
        }
        T proxy = moduleInterface.cast(Proxy.newProxyInstance(moduleInterface.getClassLoader(),
                new Class[]{moduleInterface}, new JavaScriptModuleInvocationHandler(caller, moduleInterface)));
        mModuleInstances.put(moduleInterface, proxy);
        return proxy;
    }

    /** The JS name of a module interface: its simple name, without the outer class of a nested one. */
    public static String getJSModuleName(Class<? extends JavaScriptModule> moduleInterface) {
        String name = moduleInterface.getSimpleName();
        int dollar = name.lastIndexOf('$');
        return dollar == -1 ? name : name.substring(dollar + 1);
    }

    private static class JavaScriptModuleInvocationHandler implements InvocationHandler {
        private final JSFunctionCaller mCaller;
        private final Class<? extends JavaScriptModule> mModuleInterface;

        JavaScriptModuleInvocationHandler(JSFunctionCaller caller, Class<? extends JavaScriptModule> moduleInterface) {
            mCaller = caller;
            mModuleInterface = moduleInterface;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                if ("equals".equals(method.getName())) {
                    return proxy == args[0];
                }
                if ("hashCode".equals(method.getName())) {
                    return System.identityHashCode(proxy);
                }
                return mModuleInterface.getName() + "@proxy";
            }
            JSONArray arguments = new JSONArray();
            if (args != null) {
                for (Object arg : args) {
                    Object value = JSONObject.wrap(arg instanceof ReadableMap ? ((ReadableMap) arg).toHashMap()
                            : arg instanceof ReadableArray ? ((ReadableArray) arg).toArrayList() : arg);
                    arguments.put(value == null ? arg : value);
                }
            }
            mCaller.callFunction(getJSModuleName(mModuleInterface), method.getName(), arguments);
            return null;
        }
    }
}
