package com.meituan.msi.api;

/**
 * Marks a business-supplied class whose {@code @MsiApiMethod} methods MSI registers as custom APIs.
 */
public interface IMsiCustomApi {
}
