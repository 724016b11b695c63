/*
 * Supplies a map of extra values keyed by string.
 */
package com.meituan.metrics.fsp;

import java.util.Map;

public interface FspExtrasProvider {
    Map<String, Object> getExtras();
}
