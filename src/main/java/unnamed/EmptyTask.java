/*
 * Adds no behaviour to ViewBounds beyond the static hot-patch hook field.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class EmptyTask extends ViewBounds {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.Paladin.record(-7257706585340149504L);
  }
}
