/*
 * Wraps one call to CssSourceLoader.invokeWithEngine as a Runnable, so the host, name, engine and
 * type given to create are stored now and passed when run executes.
 */
package unnamed;

import com.meituan.msc.modules.engine.AppEngine;

final class EngineInvokeRunnable implements Runnable {

    private final CssSourceLoader host;
    private final String name;
    private final AppEngine engine;
    private final int type;

    private EngineInvokeRunnable(CssSourceLoader host, String name, AppEngine engine, int type) {
        this.host = host;
        this.name = name;
        this.engine = engine;
        this.type = type;
    }

    public static Runnable create(CssSourceLoader host, String name, AppEngine engine, int type) {
        return new EngineInvokeRunnable(host, name, engine, type);
    }

    @Override
    public void run() {
        // Runs on whichever thread executes this Runnable, passing the four stored values
        // unchanged.
        CssSourceLoader.invokeWithEngine(host, name, engine, type);
    }
}
