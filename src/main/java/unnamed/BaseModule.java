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

    private volatile com.meituan.msc.modules.manager.TaskExecutor taskExecutor;

    /** Where the module's tasks run, when it has a thread of its own; null to leave it to its runtime. */
    public com.meituan.msc.modules.manager.TaskExecutor getTaskExecutor() {
        return taskExecutor;
    }

    public void setTaskExecutor(com.meituan.msc.modules.manager.TaskExecutor taskExecutor) {
        this.taskExecutor = taskExecutor;
    }
}
