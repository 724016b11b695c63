/*
 * Adds nothing to MCDebugActivity and inherits every no-op callback and null getter.
 */
package com.meituan.doraemon.debug;

import com.meituan.robust.ChangeQuickRedirect;

public class MCDebugActivity4 extends MCDebugActivity {
  public static ChangeQuickRedirect changeQuickRedirect;
}
