package com.meituan.android.mrn.utils;

import com.facebook.react.uimanager.ReactRoot;
import com.facebook.react.uimanager.ThemedReactContext;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ReactRoot member of ThemedReactContext in MRN's React Native fork, which the served React
 * Native lacks: a context gets its root either set directly (as MBoxViewBase does for the contexts
 * it makes), or, for the contexts React Native makes when it adds a root view, through the
 * surface id it gives them, under which the root registered itself (MRNRootView).
 */
public final class ThemedReactContextCompat {

    private static final Map<ThemedReactContext, WeakReference<ReactRoot>> sRootsByContext =
            Collections.synchronizedMap(new WeakHashMap<ThemedReactContext, WeakReference<ReactRoot>>());
    private static final Map<String, WeakReference<ReactRoot>> sRootsBySurface = new ConcurrentHashMap<>();

    private ThemedReactContextCompat() {
    }

    public static void setReactRoot(ThemedReactContext context, ReactRoot root) {
        if (context == null) {
            return;
        }
        if (root == null) {
            sRootsByContext.remove(context);
        } else {
            sRootsByContext.put(context, new WeakReference<>(root));
        }
    }

    /**
     * The root the context belongs to, or null when it is unknown or already gone.
     */
    public static ReactRoot getReactRoot(ThemedReactContext context) {
        if (context == null) {
            return null;
        }
        WeakReference<ReactRoot> ref = sRootsByContext.get(context);
        if (ref == null) {
            String surfaceId = context.getSurfaceID();
            ref = surfaceId == null ? null : sRootsBySurface.get(surfaceId);
        }
        return ref == null ? null : ref.get();
    }

    /**
     * Lets the contexts made with this surface id find the root; a root that is gone is dropped.
     */
    public static void registerSurface(String surfaceId, ReactRoot root) {
        if (surfaceId == null || root == null) {
            return;
        }
        for (Map.Entry<String, WeakReference<ReactRoot>> entry : sRootsBySurface.entrySet()) {
            if (entry.getValue().get() == null) {
                sRootsBySurface.remove(entry.getKey());
            }
        }
        sRootsBySurface.put(surfaceId, new WeakReference<>(root));
    }
}
