/*
 * Callback told whether a load finished successfully, invoked through
 * ListenerRegistry.notifyListeners.
 */
package com.meituan.adp;

public interface LoadListener {
  void onLoadFinished(boolean success);
}
