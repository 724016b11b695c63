/*
 * Source the push token string is read from.
 */
package com.meituan.doraemon.sdk.provider;

public interface IPushTokenProvider {

    String getPushToken();
}
