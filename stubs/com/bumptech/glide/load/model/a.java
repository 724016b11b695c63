// Stand-in for the loader-factory registry of the app's fork of the Glide 3 image library
// (com.bumptech.glide.load.model.a), which is not served (upstream Glide has no such class): it
// keeps the ModelLoaderFactory registered for each model and data type and builds loaders from them.
package com.bumptech.glide.load.model;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import unnamed.ModelLoader;
import unnamed.ModelLoaderFactory;

public class a {

    private final Context context;
    private final Map<Class<?>, Map<Class<?>, ModelLoaderFactory<?, ?>>> factories = new HashMap<>();

    public a(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Registers factory for models of modelClass read as resourceClass; returns the one it replaces. */
    public synchronized ModelLoaderFactory<?, ?> register(Class<?> modelClass, Class<?> resourceClass, ModelLoaderFactory<?, ?> factory) {
        Map<Class<?>, ModelLoaderFactory<?, ?>> byResource = factories.get(modelClass);
        if (byResource == null) {
            byResource = new HashMap<>();
            factories.put(modelClass, byResource);
        }
        return byResource.put(resourceClass, factory);
    }

    /**
     * A loader for models of modelClass (or of a superclass of it) read as resourceClass, or null
     * when no factory is registered for them.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T, Y> ModelLoader<T, Y> a(Class<T> modelClass, Class<Y> resourceClass) {
        for (Class<?> c = modelClass; c != null; c = c.getSuperclass()) {
            Map<Class<?>, ModelLoaderFactory<?, ?>> byResource = factories.get(c);
            ModelLoaderFactory<?, ?> factory = byResource == null ? null : byResource.get(resourceClass);
            if (factory != null) {
                return (ModelLoader<T, Y>) factory.build(context, this);
            }
        }
        return null;
    }
}
