/*
 * Exposes a marker ID string through a single getter.
 */
package com.meituan.msc.mmpviews.coverview;

public interface MarkerProvider {
    String getMarkerId();
}
