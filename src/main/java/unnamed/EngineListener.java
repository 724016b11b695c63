/*
 * Callback whose single method receives the AppEngine passed to onEngineReady.
 */
package unnamed;

public interface EngineListener {
    void onEngineReady(com.meituan.msc.modules.engine.AppEngine appEngine);
}
