/*
 * Extends the KNB environment interface with a name, a numeric id and a debug flag.
 */
package com.sankuai.merchant.h5.configuration;

import com.sankuai.meituan.android.knb.KNBWebManager;

public interface WebEnvironmentConfig extends KNBWebManager.IEnvironment {

    String getEnvironmentName();

    int getEnvironmentId();

    boolean isDebugMode();

}
