/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package com.meituan.mmp.main;

public interface ExtensionMarker {
}
