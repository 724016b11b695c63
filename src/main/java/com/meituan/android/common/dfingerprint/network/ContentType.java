package com.meituan.android.common.dfingerprint.network;

/**
 * The content types the fingerprint SDK's requests and checks name.
 */
public enum ContentType {
    application_json("application/json");

    public final String value;

    ContentType(String value) {
        this.value = value;
    }
}
