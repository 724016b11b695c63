/*
 * Receives long-valued native handles when the UI manager is created, when a root view tag is
 * created, and for switching to the UI thread or to another thread.
 */
package com.facebook.react;

public interface ReactApplicationInitializeListener {
  void onUIManagerCreated(long nativePtr);
  void onRootViewTagCreated(long rootViewTag);
  void onSwitchToUiThread(long switchToUIThreadCallback);
  void onSwitchToThread(long switchToThreadCallback);
}
