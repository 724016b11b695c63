/*
 * Read-only contract that exposes app, session, device, OS, locale and network details, extending
 * InfoProvider; implementations supply every value, and no defaults are defined here.
 */
package unnamed;

public interface AppInfo8 extends InfoProvider {
    String getAppKey();

    int getLocationType();

    String getBuildType2();

    String getBuildType();

    String getSessionId();

    int getVersionCode();

    String getAppVersion();

    String getChannel();

    String getUUID();

    String getDeviceId();

    String getDeviceModel();

    boolean isTablet();

    String getSdkVersion();

    int getNetworkType();

    String getOsName();

    String getOsVersion();

    boolean isDebug();

    String getLanguage();
}
