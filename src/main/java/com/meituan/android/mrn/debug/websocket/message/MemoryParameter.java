/*
 * Reports used Java heap (total minus free) in megabytes: useSize shifts bytes right by 10 to get
 * kilobytes, and getValue shifts again, so 50,331,648 bytes gives 48.
 */
package com.meituan.android.mrn.debug.websocket.message;

import com.meituan.android.paladin.b;

public class MemoryParameter implements BasicParameter {
  static {
    b.a(-3967225410773448606L);
  }
  public static final int NUMBER_TEN =10;
  @Override
  public String getValue() {
    return String.valueOf(useSize() >> NUMBER_TEN);
  }

  public long useSize() {
    Runtime info = Runtime.getRuntime();
    return (info.totalMemory() - info.freeMemory()) >> NUMBER_TEN;
  }
}
