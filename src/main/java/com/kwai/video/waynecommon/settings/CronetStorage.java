/*
 * Static wrapper over one CIPStorageCenter named "kwai_init_strategy"; init must run before
 * getString or getInt, which read from it and fall back to the given default.
 */
package com.kwai.video.waynecommon.settings;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;

public class CronetStorage {
  static CIPStorageCenter storage;

  public static void init(Context context) {
    storage = CIPStorageCenter.instance(context, "kwai_init_strategy");
  }

  public static String getString(String key, String defaultValue) {
    return storage.getString(key, defaultValue);
  }

  public static int getInt(String key, int defaultValue) {
    return storage.getInteger(key, defaultValue);
  }
}
