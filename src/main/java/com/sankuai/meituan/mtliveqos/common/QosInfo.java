/*
 * Reports device id, app version, network type, connection state and host.
 */
package com.sankuai.meituan.mtliveqos.common;

public interface QosInfo {
    String getDeviceId();

    String getAppVersion();

    int getNetworkType();

    boolean isConnected();

    String getHost();
}
