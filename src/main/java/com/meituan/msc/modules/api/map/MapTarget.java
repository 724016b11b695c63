/*
 * Empty marker interface for map-related types; it declares no methods.
 */
package com.meituan.msc.modules.api.map;

public interface MapTarget {
}
