package com.meituan.msc.modules.engine;

import android.util.Log;

import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.jse.bridge.JavaScriptModule;
import com.meituan.msc.modules.service.IServiceEngine;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import unnamed.BaseModule;
import unnamed.ErrorCallback2;

/**
 * Plain stand-in for the base of the runtime modules that own a JavaScript engine (the service engine that runs
 * a mini program's logic). The engine is a host that is not part of this build: creating one fails (the
 * callback is never told of an engine, and the error goes to the module's error callback), and the
 * JavaScript modules handed out take calls and drop them, as nothing runs scripts.
 */
public abstract class BaseJSEngineServiceModule<T> extends BaseModule {
    private static final String TAG = "JSEngineServiceModule";

    protected final ErrorCallback2 errorCallback;
    /** Whether engine creation was started (set with {@link #engineFuture}, under the module's lock). */
    protected boolean engineCreateStarted;
    /** Completes with the engine once it is created, or exceptionally when creation failed. */
    protected CompletableFuture<IServiceEngine> engineFuture;
    private T service;
    private final java.util.Map<String, String> globalFields = new java.util.concurrent.ConcurrentHashMap<>();

    public BaseJSEngineServiceModule(ErrorCallback2 errorCallback) {
        this.errorCallback = errorCallback;
    }

    /** Makes the service this module runs its engine for. */
    public abstract T createService();

    public synchronized T getService() {
        if (service == null) {
            service = createService();
        }
        return service;
    }

    /** The module is registered with appEngine's runtime. */
    public void onBind(AppEngine appEngine) {
        attachRuntime(appEngine);
    }

    /** Creates the module's engine; here there is no engine to create, so this throws. */
    protected void createServiceEngine(EngineCreateCallback callback) {
        IllegalStateException error = new IllegalStateException("no JavaScript engine in this build");
        if (errorCallback != null) {
            errorCallback.onError(error);
        }
        throw error;
    }

    /** The engine, once created; null while there is none. */
    public IServiceEngine getEngine() {
        CompletableFuture<IServiceEngine> future = engineFuture;
        if (future == null || !future.isDone() || future.isCompletedExceptionally()) {
            return null;
        }
        return future.getNow(null);
    }

    /** The JavaScript module of type type: its calls would go to the scripts; with no engine they are dropped. */
    @SuppressWarnings("unchecked")
    public <J extends JavaScriptModule> J getJavaScriptModule(final Class<J> type) {
        return (J) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return type.getSimpleName() + "(no engine)";
                    }
                }
                Log.d(TAG, "dropped call " + type.getSimpleName() + "." + method.getName() + ": no engine");
                return null;
            }
        });
    }

    /** Sets a global field of the engine's scripts (e.g. "__arenaValue"); kept for the engine to read. */
    public void injectGlobalField(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            globalFields.remove(key);
        } else {
            globalFields.put(key, value);
        }
    }

    /** The same as {@link #injectGlobalField(String, String)}, under the name some callers use. */
    public void b3(String key, String value) {
        injectGlobalField(key, value);
    }

    /** The global field of name key, or null. */
    public String getGlobalField(String key) {
        return key == null ? null : globalFields.get(key);
    }
}
