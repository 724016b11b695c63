/*
 * Declares one method that receives an Android Intent for handling.
 */
package com.dianping.portal.feature;

import android.content.Intent;

public interface IntentHandler {
  void disposeIntent(Intent intent);
}
