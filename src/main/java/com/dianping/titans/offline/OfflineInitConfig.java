package com.dianping.titans.offline;

import android.support.annotation.Nullable;

import unnamed.HttpClient;

/**
 * Part of the plain stand-in for the Titans web-container SDK (the maker's own, not served): what
 * the host app tells the offline-package plugin about itself.
 */
public abstract class OfflineInitConfig {

    public abstract boolean isDebug();

    public abstract String getAppId();

    public abstract String getUUID();

    public abstract int getCatId();

    public abstract String getCityId();

    public abstract String getChannel();

    public abstract String getUserId();

    /** The call factory for package downloads; null means the SDK's own. */
    @Nullable
    public abstract HttpClient.Builder getCallFactory();
}
