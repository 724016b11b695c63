/*
 * Holds Integer.MAX_VALUE in the mutable static field maxValue.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class IntLimits {
  public static ChangeQuickRedirect changeQuickRedirect;
  public static int maxValue;

  static {
    com.meituan.android.paladin.a.c(251118197575239188L);
    maxValue = Integer.MAX_VALUE;
  }
}
