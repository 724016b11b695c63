package com.meituan.android.pin.bosswifi.model;

import android.text.TextUtils;

/**
 * A Wi-Fi network as a Wi-Fi QR code names it: "WIFI:T:WPA;S:ssid;P:password;H:true;;", with
 * the characters \ ; , : " escaped by a backslash.
 */
public final class WifiQRUri {

    /** The security of the network, as the QR code's T field names it. */
    public enum Type {
        WPA("WPA"),
        SAE("SAE"),
        WEP("WEP"),
        NOPASS("nopass");

        public final String value;

        Type(String value) {
            this.value = value;
        }

        /** The type of a network from its scan capabilities, e.g. "[WPA2-PSK-CCMP][ESS]". */
        public static Type fromCapabilities(String capabilities) {
            if (TextUtils.isEmpty(capabilities)) {
                return NOPASS;
            }
            String caps = capabilities.toUpperCase();
            if (caps.contains("SAE")) {
                return SAE;
            }
            if (caps.contains("WPA") || caps.contains("PSK")) {
                return WPA;
            }
            if (caps.contains("WEP")) {
                return WEP;
            }
            return NOPASS;
        }
    }

    private final String ssid;
    private final String password;
    private final boolean hidden;
    private final Type type;

    private WifiQRUri(WifiQrUriBuilder builder) {
        this.ssid = builder.ssid;
        this.password = builder.password;
        this.hidden = builder.hidden;
        this.type = builder.type != null ? builder.type : Type.NOPASS;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public boolean isHidden() {
        return hidden;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        StringBuilder uri = new StringBuilder("WIFI:");
        uri.append("T:").append(type.value).append(';');
        uri.append("S:").append(escape(ssid)).append(';');
        if (type != Type.NOPASS && password != null) {
            uri.append("P:").append(escape(password)).append(';');
        }
        if (hidden) {
            uri.append("H:true;");
        }
        return uri.append(';').toString();
    }

    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == ';' || c == ',' || c == ':' || c == '"') {
                out.append('\\');
            }
            out.append(c);
        }
        return out.toString();
    }

    public static final class WifiQrUriBuilder {
        private String ssid;
        private String password;
        private boolean hidden;
        private Type type;

        public WifiQrUriBuilder setSsid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public WifiQrUriBuilder setPassword(String password) {
            this.password = password;
            return this;
        }

        public WifiQrUriBuilder setHidden(boolean hidden) {
            this.hidden = hidden;
            return this;
        }

        public WifiQrUriBuilder setType(Type type) {
            this.type = type;
            return this;
        }

        public WifiQRUri build() {
            return new WifiQRUri(this);
        }
    }
}
