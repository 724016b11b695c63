/*
 * Supplies one string key to whoever asks for it.
 */
package com.meituan.metrics;

public interface KeyProvider {
    String getKey();
}
