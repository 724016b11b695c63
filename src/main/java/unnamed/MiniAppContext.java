package unnamed;

import com.meituan.msc.render.rn.renderingcache.RenderingCacheRenderer;

/**
 * The React context of a mini program page whose views may come from a rendering cache: it hands out the
 * renderer that draws the cached views, or null when the page is not drawn from a cache.
 */
public interface MiniAppContext {
    RenderingCacheRenderer getRenderingCacheRenderer();
}
