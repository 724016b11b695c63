/*
 * Lazily creates one shared reporter and sends the cache error event immediately on each call to
 * reportBaseCacheStringError.
 */
package com.meituan.msc.modules.reporter;

import android.support.annotation.Keep;

import unnamed.Logger;

//MSClient用jni接口上报数据
@Keep
public class MSCJNIReporter extends MSCReporter {
  public static final String TAG = "MSCJniReporter";
  public static volatile MSCJNIReporter Instance = null;

  public static void reportBaseCacheStringError() {
    if (Instance == null) {
      Instance = new MSCJNIReporter();
    }
    Logger.log(TAG, "MSCJNIReporter called");
    Instance.record("msc.logic.cache.jni.error").sendNow();
  }
}
