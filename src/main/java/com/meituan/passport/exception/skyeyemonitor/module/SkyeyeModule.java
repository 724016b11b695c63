/*
 * An empty marker interface that declares no methods.
 */
package com.meituan.passport.exception.skyeyemonitor.module;

public interface SkyeyeModule {
}
