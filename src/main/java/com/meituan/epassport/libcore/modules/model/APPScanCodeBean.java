package com.meituan.epassport.libcore.modules.model;

import android.support.annotation.Keep;

/**
 * The JSON a login QR code carries: the login session's unique id and the scanning device's uuid.
 */
@Keep
public class APPScanCodeBean {

    private String uniqueId;
    private String uuid;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUuid() {
        return uuid;
    }
}
