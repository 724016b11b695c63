/*
 * Empty marker interface for API types; it declares no methods.
 */
package com.meituan.msi.api;

public interface ApiMarker {
}
