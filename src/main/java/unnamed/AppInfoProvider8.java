/*
 * Contract of six getters an implementation supplies: five string values and a debug-mode flag.
 */
package unnamed;

public interface AppInfoProvider8 {
    String getAppID();

    boolean isDebugMode();

    String getChannel();

    String getToken();

    String getUUID();

    String getUserId();
}
