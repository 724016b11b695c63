/*
 * Binds an AppEngine and a module name so the CSS source can be loaded later; each get() calls
 * CssSourceLoader.load again with the same pair and keeps no cached result.
 */
package unnamed;

import com.meituan.msc.modules.engine.AppEngine;

final class EngineValueSupplier implements Supplier {
    private final AppEngine engine;
    private final String moduleName;

    private EngineValueSupplier(AppEngine appEngine, String str) {
        this.engine = appEngine;
        this.moduleName = str;
    }

    public static Supplier of(AppEngine appEngine, String str) {
        return new EngineValueSupplier(appEngine, str);
    }

    @Override
    public Object get() {
        return CssSourceLoader.load(this.engine, this.moduleName);
    }
}
