/*
 * Supplies read-only identifying details about the host app to callers.
 */
package unnamed;

/**
 * app信息
 */
public interface AppInfo6 {

    String getUuid();

    //宿主app的version
    String getVersion();

    //宿主app的appName
    String getAppName();

    //宿主app的cityId
    String getCityId();
}
