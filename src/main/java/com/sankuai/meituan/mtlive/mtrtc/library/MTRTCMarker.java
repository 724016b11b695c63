/*
 * Declares an empty interface with no methods to implement.
 */
package com.sankuai.meituan.mtlive.mtrtc.library;

public interface MTRTCMarker {
}
