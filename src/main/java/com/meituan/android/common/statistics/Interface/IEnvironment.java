package com.meituan.android.common.statistics.Interface;

/**
 * App-level values that the statistics SDK adds to every event: channel, city, location, app name and id,
 * the signed-in user and how they signed in. A value the app does not know is null.
 */
public interface IEnvironment {

    String getCh();

    String getCityId();

    String getLat();

    String getLng();

    String getAppName();

    String getUid();

    int getAppId();

    String getLoginType();
}
