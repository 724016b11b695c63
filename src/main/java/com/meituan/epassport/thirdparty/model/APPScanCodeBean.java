package com.meituan.epassport.thirdparty.model;

/**
 * What a login QR code shown on another device holds, as JSON: the id of the login session and
 * the uuid of the device waiting to be signed in.
 */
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
