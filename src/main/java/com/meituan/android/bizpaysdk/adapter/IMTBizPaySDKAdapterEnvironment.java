package com.meituan.android.bizpaysdk.adapter;

/**
 * Values the host app hands to the pay SDK. getAppId must return decimal digits, because
 * BizPaySDKConfig parses it with Integer.valueOf.
 */
public interface IMTBizPaySDKAdapterEnvironment {

    /**
     * 告诉SDK当前环境
     *
     * @return 当前环境
     */
    String getEnvironment();

    /**
     * 告诉SDK 当前业务的app_id
     *
     * @return 当前业务的app_id
     */
    String getAppId();

    /**
     * 告诉SDK当前NB环境的NBApp Name
     *
     * @return NBApp Name
     */
    String getNBAppName();

    /**
     * 告诉SDK当前用户的UnionId
     *
     * @return UnionId
     */
    String getUnionId();

    /**
     * 告诉SDK当前城市ID
     *
     * @return CityId
     */
    String getCityId();

    /**
     * 告诉SDK业务的version name
     *
     * @return version name
     */
    String getVersionName();

    /**
     * 是否开启调试模式
     */
    boolean isDebug();
}
