/*
 * Keeps one rendering cache renderer per page host in a process-wide map. A renderer is created on
 * first request and dropped on unregister or once its host is garbage-collected.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.msc.modules.container.ContainerController;
import com.meituan.msc.render.rn.renderingcache.RenderingCacheRenderer;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class RenderingCacheRegistry {

    /**
     * Weak keys let an entry vanish when its host is no longer strongly referenced, and each
     * individual map call is synchronized.
     */
    public static final Map<MscPageHost, RenderingCacheRenderer> renderingCaches = Collections.synchronizedMap(new WeakHashMap<>());

    @NonNull
    public static RenderingCacheRenderer getOrCreate(MscPageHost controller) {
        RenderingCacheRenderer cache = renderingCaches.get(controller);
        if (cache == null) {
            // The host must also be a ContainerController, or this cast throws ClassCastException.
            cache = new RenderingCacheRenderer((ContainerController) controller);
            RenderingCacheRegistry.register(controller, cache);
        }
        return cache;
    }

    public static RenderingCacheRenderer find(MscPageHost controller) {
        return renderingCaches.get(controller);
    }

    public static boolean contains(MscPageHost controller) {
        return renderingCaches.containsKey(controller);
    }

    public static void register(MscPageHost controller, RenderingCacheRenderer renderingCacheRenderer) {
        renderingCaches.put(controller, renderingCacheRenderer);
    }

    public static void unregister(MscPageHost controller) {
        renderingCaches.remove(controller);
    }

}
