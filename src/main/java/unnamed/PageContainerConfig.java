package unnamed;

import com.meituan.msc.modules.engine.AppEngine;

/**
 * The page stack of one MSC container: the container it belongs to, the runtime whose pages it shows, and where
 * that runtime comes from. The stack's navigation is the MSC runtime's, a host not in this build.
 */
public class PageContainerConfig {
    public final MscPageHost host;
    public final AppEngine engine;
    public final EngineProvider engineProvider;

    public PageContainerConfig(MscPageHost host, AppEngine engine, EngineProvider engineProvider) {
        this.host = host;
        this.engine = engine;
        this.engineProvider = engineProvider;
    }
}
