package unnamed;

import com.meituan.msc.modules.engine.AppEngine;

/**
 * Handles the permission requests of one mini-program's engine for its permission module.
 */
public class PermissionHandler {
    public final AppEngine engine;
    public final PermissionModule module;

    public PermissionHandler(AppEngine engine, PermissionModule module) {
        this.engine = engine;
        this.module = module;
    }
}
