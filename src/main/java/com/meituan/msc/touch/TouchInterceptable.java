/*
 * Implemented by views that accept a TouchInterceptor to take part in intercepting touches.
 */
package com.meituan.msc.touch;

public interface TouchInterceptable {
    void setOnInterceptTouchEventListener(TouchInterceptor touchInterceptor);
}
