/*
 * Supplies app name, UUID, version and category id, plus flags for multi-process support and debug
 * mode; the three string getters are declared non-null.
 */
package com.sankuai.meituan.multiprocess;

import android.support.annotation.NonNull;

public interface AppInfoProvider {
    @NonNull
    String getAppName();

    @NonNull
    String getUUID();

    @NonNull
    String getAppVersion();

    int getAppCatId();

    boolean enableMultiProcess();

    boolean isDebug();
}
