package com.meituan.ssologin;

/**
 * Which SSO server the host app talks to: production, pre-production or test.
 */
public enum HostType {
    PROD,
    PPE,
    TEST
}
