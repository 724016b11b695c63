/*
 * Supplies a config version, timeout and enabled flag, and triggers a refresh.
 */
package com.dianping.picassoclient.config;

public interface ConfigProvider {

    int getConfigVersion();

    int getConfigTimeout();

    boolean isConfigEnabled();

    void refreshConfig();

}
