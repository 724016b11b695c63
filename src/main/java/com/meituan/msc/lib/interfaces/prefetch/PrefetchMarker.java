/*
 * Empty marker interface that declares no methods.
 */
package com.meituan.msc.lib.interfaces.prefetch;

public interface PrefetchMarker {
}
