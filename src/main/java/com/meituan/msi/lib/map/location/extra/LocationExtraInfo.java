/*
 * Marker interface that declares no methods for implementers to provide.
 */
package com.meituan.msi.lib.map.location.extra;

public interface LocationExtraInfo {
}
