package unnamed;

import com.meituan.msc.modules.engine.AppEngine;

/**
 * Supplies the AppEngine; each implementation decides which instance is returned.
 */
public interface EngineProvider {
    /**
     * get msc engine
     *
     * @return msc engine
     */
    AppEngine getEngine();
}
