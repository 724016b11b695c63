/*
 * A SingleThreadAsserter whose assertNow does nothing, so it never flags calls from other threads.
 */
package com.facebook.react.uimanager;

import com.facebook.react.common.SingleThreadAsserter;
import com.meituan.android.paladin.a;

public class MuteSingleThreadAsserter extends SingleThreadAsserter {
  static {
    a.c(-1944376165121495002L);
  }

  @Override
  public void assertNow() {
    // 有意不做线程校验
  }
}
