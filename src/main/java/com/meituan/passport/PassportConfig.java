package com.meituan.passport;

/**
 * The common type of the passport SDK's configuration holders (see {@link PassportUIConfig}).
 */
public class PassportConfig {
}
