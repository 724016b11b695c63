/*
 * Declares one callback that receives a string key on change.
 */
package com.dianping.portal.feature;

public interface PropertyHolder {
  void onHolderChanged(String key);
}
