package unnamed;

import java.util.Map;

/**
 * Coordinates are returned as strings, and extra app values come as a string map.
 */
public interface AppInfoProvider11 {
    /**
     * 获取appName
     */
    String getAppName();

    String getAppVersion();
    /** The app's numeric id as text (for the web user agent); "" when the app has none. */
    String getAppId();

    TitledLabel getLocationInfo();

    String getCityId();

    String getLat();

    String getLng();

    String getUserId();

    String getDeviceId();

    String getToken();

    String getChannel();

    boolean isDebugMode();

    Map<String, String> getAppInfoExtras();
}
