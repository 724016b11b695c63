package unnamed;

import com.meituan.msc.modules.engine.AppEngine;

/**
 * The page stack of a mini program's runtime, as its renderers look pages up in it.
 */
public class PageManager {
    private final AppEngine engine;

    public PageManager(AppEngine engine) {
        this.engine = engine;
    }

    /** The page of id pageId in the stack, or null when it is not there. */
    public PageRenderHost getPageRenderHost(int pageId) {
        return engine.getPageRenderHost(pageId);
    }

    /** The page whose root view has id viewId (a page's id is its root view's), or null. */
    public PageRenderHost findPageModule(int viewId) {
        return getPageRenderHost(viewId);
    }
}
