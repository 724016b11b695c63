/*
 * Supplies the host app's details to MRN. These cover identity and version, channel, device and
 * network state, and tag switches. They also include performance-reporting tokens and names,
 * whether FMP monitoring runs per bundle, and the FMP page blacklist. It ends with update and
 * instance-creation intervals given in milliseconds. Callers read these values; nothing here
 * stores them.
 */
package com.meituan.android.mrn.config;

import java.util.List;

public interface IAppProvider {

    /**
     * Returned as an int, unlike the string version name and build number below.
     */
    int getAppId();

    String getVersionName();

    String getBuildNumber();

    String getChannel();

    int getVersionCode();

    String getUUID();

    String getDeviceId();

    String getAppName();

    String getNetworkStatus();

    String getKnbWebUrl();

    String getPrefix();

    boolean useTag();

    boolean enableAddCustomTag();

    String getPerfAppToken();

    String getPerfAppName();

    /**
     * The debug token and name pair mirrors the release pair above it.
     */
    String getPerfDebugAppToken();

    String getPerfDebugAppName();

    boolean disableDefaultInitialize();

    boolean isInternalApp();

    /**
     * 返回列表中的业务方可以进行FMP检测，其他业务方不自动开启（需要配置Horn灰度开启）
     * 默认开启
     *
     * @param bundleName 业务方
     */
    boolean enableFmpMonitor(String bundleName);

    List<String> getFmpPageBlackList();

    /**
     * 用于配置MTMSI版本号和MRN版本号
     * 当用于获取MTMSI版本号时，现在不需要这个值，直接空实现
     */
    @Deprecated
    String getMRNVersion();

    /**
     * 根据乐观更新功能的要求，在创建实例的时候，如果有最新的未更新Bundle内容，
     * 需要立刻进行校验和和创建CodeCache操作。
     *
     * @param bundleName bundle包名
     * @return 是否需要立刻更新父bundle的code cache
     */
    @Deprecated
    boolean needToCreateCodeCacheWhenBundleInstall(String bundleName);

    /**
     * 通过Horn获取在默认bundle中是否立刻更新新的bundle信息的功能，
     * 该Horn获得的值是多久执行一次BundleUpdate。
     *
     * @return MRN获取的Horn值，单位：毫秒
     */
    int updateTimeInterval();

    /**
     * 创建实例的时间间隔最高门限
     *
     * @return MRN获取的Horn值，单位：毫秒
     */
    int createInstanceInterval();
}
