/*
 * Carries the mini app id and optional entry component for a rerouted URL.
 */
package com.meituan.doraemon.sdk.ab.entry;

public class GrayMiniAppConfig {
    public String miniAppId;
    public String entry;
}
