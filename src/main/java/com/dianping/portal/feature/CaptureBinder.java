/*
 * Declares a single callback, bindCaptureProvider, with no arguments and no result.
 */
package com.dianping.portal.feature;

public interface CaptureBinder {
   void bindCaptureProvider();
}
