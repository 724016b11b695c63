/*
 * Supplies a fixed flag value; getFlagValue always returns 1.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class PlatformFlags {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(3097673333148970567L);
  }

  public static int getFlagValue() {
    return 1;
  }
}
