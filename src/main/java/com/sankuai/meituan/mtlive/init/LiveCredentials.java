/*
 * Exposes an app key and an app secret through two string getters.
 */
package com.sankuai.meituan.mtlive.init;

public interface LiveCredentials {
    String getAppKey();

    String getAppSecret();
}
