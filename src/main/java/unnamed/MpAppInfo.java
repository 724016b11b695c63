/*
 * Read-only description of a mini program: its app id, version code, storage path and name.
 */
package unnamed;

public interface MpAppInfo {
    /**
     * 小程序的appId
     *
     */
    String getMPAppId();

    /**
     * 小程序的版本号
     *
     */
    int getVersionCode();

    /**
     * 小程序的存储路径
     *
     */
    String getAppPath();

    /**
     * 小程序名称
     */
    String getAppName();
}
