package com.meituan.msc.modules.manager;

import com.meituan.msc.modules.engine.AppEngine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The modules of one MSC runtime, by the types they answer to. A module registered with an instance is handed
 * to the runtime at once; a lazy one is made (with its no-argument constructor) and handed over the first time
 * one of its types is asked for.
 */
public class ModuleRegistry {
    private final AppEngine runtime;
    private final Map<Class<?>, Object> modules = new ConcurrentHashMap<>();
    private final Map<Class<?>, Class<?>> lazyModules = new ConcurrentHashMap<>();

    public ModuleRegistry(AppEngine runtime) {
        this.runtime = runtime;
    }

    public AppEngine getRuntime() {
        return runtime;
    }

    /** Registers module under each of types (its own class when none is given). */
    public void register(Object module, Class<?>... types) {
        if (module == null) {
            return;
        }
        if (types == null || types.length == 0) {
            types = new Class<?>[]{module.getClass()};
        }
        for (Class<?> type : types) {
            modules.put(type, module);
            lazyModules.remove(type);
            if (runtime != null) {
                registerInRuntime(type, module);
            }
        }
    }

    /** Registers moduleClass, made on first use, under itself and each of types. */
    public void registerLazy(Class<?> moduleClass, Class<?>... types) {
        lazyModules.put(moduleClass, moduleClass);
        if (types != null) {
            for (Class<?> type : types) {
                lazyModules.put(type, moduleClass);
            }
        }
    }

    /** The module registered under type, made now if it was registered lazily; null if there is none. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getModule(Class<T> type) {
        Object module = modules.get(type);
        if (module != null) {
            return (T) module;
        }
        Class<?> moduleClass = lazyModules.get(type);
        if (moduleClass == null) {
            return null;
        }
        try {
            module = moduleClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new MSCModuleNotFoundException("can't create module " + moduleClass.getName(), e);
        }
        Class<?>[] types = lazyModules.entrySet().stream()
                .filter(entry -> entry.getValue() == moduleClass).map(Map.Entry::getKey).toArray(Class<?>[]::new);
        register(module, types);
        return (T) module;
    }

    @SuppressWarnings("unchecked")
    private <T> void registerInRuntime(Class<T> type, Object module) {
        runtime.registerModule(type, (T) module);
    }
}
