package unnamed;

import com.meituan.msc.modules.engine.AppEngine;

import java.util.Stack;

/**
 * The page stack of one MSC container: the container it belongs to, the runtime whose pages it shows, and where
 * that runtime comes from. The stack's navigation is the MSC runtime's, a host not in this build.
 */
public class PageContainerConfig {
    public final MscPageHost host;
    public final AppEngine engine;
    public final EngineProvider engineProvider;
    /** The pages of this container, the top one last. */
    public final Stack<PageState> pageStack = new Stack<>();

    public PageContainerConfig(MscPageHost host, AppEngine engine, EngineProvider engineProvider) {
        this.host = host;
        this.engine = engine;
        this.engineProvider = engineProvider;
    }

    public Stack<PageState> getPageStack() {
        return pageStack;
    }
}
