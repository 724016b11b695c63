package com.meituan.msi.api.shortcut;

/**
 * The web containers a web shortcut may open in, by the request's "host" value.
 */
public enum HostActivityEnum {
    NONE("", null),
    /** The app's own web container. */
    MERCHANT("merchant", "com.sankuai.merchant.h5.MerchantKNBActivity");

    public final String host;
    public final String activeActivityName;

    HostActivityEnum(String host, String activeActivityName) {
        this.host = host;
        this.activeActivityName = activeActivityName;
    }

    /** The container of a request value (any case); NONE for an unknown one. */
    public static HostActivityEnum getHost(String value) {
        if (value != null) {
            for (HostActivityEnum host : values()) {
                if (host != NONE && host.host.equalsIgnoreCase(value)) {
                    return host;
                }
            }
        }
        return NONE;
    }
}
