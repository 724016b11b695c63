package com.meituan.msi.api;

/**
 * Marks a class whose {@code @MsiApiMethod} methods MSI registers as APIs.
 */
public interface IMsiApi {
}
