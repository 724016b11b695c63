/*
 * Contract for a named source with readiness, enabled state, payload and URL.
 */
package unnamed;

public interface DataSourceInfo {

    void init();

    String getName2();

    boolean isReady();

    boolean isEnabled();

    Object getPayload();

    String getUrl();
}
