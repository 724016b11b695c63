/*
 * Implements NamedPathProvider, adding only a patch-dispatch hook field of its own.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class PlaceholderRegistrar implements NamedPathProvider {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(2379041387922272874L);
  }
}
