/*
 * Settings for bundle count, interval and degrade switch, plus a remote refresh.
 */
package com.dianping.picassoclient.config;

public interface PicassoConfigSource {

    int getBundleCount();

    int getIntervalMillis();

    boolean isDegradeSwitch();

    void fetchRemoteConfig();

}
