/*
 * Empty marker interface that declares no methods.
 */
package com.meituan.msc.common.lib.multiplex;

public interface MultiplexMarker {
}
