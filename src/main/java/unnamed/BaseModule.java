package unnamed;

import com.meituan.msc.modules.engine.AppEngine;

/**
 * The base of the modules of a mini-program's runtime (each named by its @ModuleName).
 */
public abstract class BaseModule {
    private volatile AppEngine runtime;

    /** Ties the module to the runtime it was registered with. */
    public void attachRuntime(AppEngine runtime) {
        this.runtime = runtime;
    }

    /** The runtime the module belongs to, or null before it is registered. */
    public AppEngine getRuntime() {
        return runtime;
    }
}
