package com.meituan.android.mrn.update;

import android.support.annotation.Keep;

import java.util.List;

/**
 * Body of a check-update request to the MRN update server: who asks (platform, app, app id,
 * channel, versions, device uuid) and which bundles it has installed.
 */
@Keep
public class MRNCheckUpdateRequest {
    public String platform;
    public String app;
    public String appId;
    public String channel;
    public String appVersion;
    public String mrnVersion;
    public String uuid;
    public List<RequestBundleInfo> bundles;

    public MRNCheckUpdateRequest(String platform, String app, String appId, String channel, String appVersion,
            String mrnVersion, String uuid, List<RequestBundleInfo> bundles) {
        this.platform = platform;
        this.app = app;
        this.appId = appId;
        this.channel = channel;
        this.appVersion = appVersion;
        this.mrnVersion = mrnVersion;
        this.uuid = uuid;
        this.bundles = bundles;
    }
}
