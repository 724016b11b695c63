/*
 * Holds the common settings a network layer reads: device, user, session, channel and locale
 * values come in setter and getter pairs, while network type, app name, time offset and online
 * state can only be read here.
 */
package com.sankuai.network;

public interface NetworkConfig {


    String getAppKey();

    /**
     * Version code and timestamp can only be written, because no getter is declared for them.
     */
    void setVersionCode(int versionCode);

    void setTimestamp(long time);

    void setAppKey(String appKey);

    void setDebugMode(boolean isOnline);

    int getNetworkType();

    void setDeviceId(String deviceId);

    String getDeviceId();

    void setUserId(String userId);

    String getUserId();

    void setSessionId(String sessionId);

    String getSessionId();

    void setChannel(String channel);

    String getChannel();

    void setUuid(String uuid);

    String getUuid();

    void setOsVersion(String osVersion);

    String getOsVersion();

    void setCity(String city);

    String getCity();

    void setCarrier(String carrier);

    String getCarrier();

    void setModel(String model);

    String getModel();

    void setLanguage(String language);

    String getLanguage();

    void setRegion(String region);

    String getRegion();

    void setManufacturer(String manufacturer);

    String getManufacturer();

    void setBrand(String brand);

    String getBrand();

    String getAppName();

    long getTimeOffset();

    boolean isOnline();

}
