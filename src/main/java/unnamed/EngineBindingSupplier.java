/*
 * Captures an AppEngine and a name, and on every get() call runs CssSourceLoader.load with them
 * and returns its result; nothing is cached here, so each get() loads again.
 */
package unnamed;

final class EngineBindingSupplier implements Supplier {
    private final com.meituan.msc.modules.engine.AppEngine engine;
    private final String name;

    private EngineBindingSupplier(com.meituan.msc.modules.engine.AppEngine appEngine, String str) {
        this.engine = appEngine;
        this.name = str;
    }

    public static Supplier create(com.meituan.msc.modules.engine.AppEngine appEngine, String str) {
        return new EngineBindingSupplier(appEngine, str);
    }

    @Override
    public Object get() {
        return CssSourceLoader.load(this.engine, this.name);
    }
}
