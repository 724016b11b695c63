package com.meituan.ssologin.entity;

import java.io.Serializable;

/**
 * One way to verify the user offered by the SSO server: its code (e.g. "pwd", "sms"), its display name and icon URL.
 */
public class AuthFactor implements Serializable {
    private String code;
    private String name;
    private String icon;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
