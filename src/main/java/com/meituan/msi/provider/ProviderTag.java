package com.meituan.msi.provider;

/**
 * Provider提供者标识
 */
public interface ProviderTag {

}
