/*
 * Supplies an app key and an app secret as two string getters.
 */
package com.sankuai.meituan.mtlive.init;

public interface LiveConfig {
    String getAppKey();

    String getAppSecret();
}
