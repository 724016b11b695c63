/*
 * Implementation of x68 that reports nothing. Every int getter returns zero, every text getter
 * returns an empty string, and isEnabled returns false. Callers get neutral values instead of null
 * checks.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EmptyResultProvider extends x68 {

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(7417650550139987922L);
  }

  /**
   * A count of zero lets callers that loop over items do no work.
   */
  @Override
  public int getCount() {
    return 0;
  }

  @Override
  public int getIndex() {
    return 0;
  }

  @Override
  public int getPriority() {
    return 0;
  }

  @Override
  public int getFlags() {
    return 0;
  }

  @Override
  public String getLabel() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14223190)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14223190);
    }
    // Returns an empty string, not null, so callers can concatenate or measure without checking.
    return "";
  }

  @Override
  public String getSubtitle() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6998107)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6998107);
    }
    return "";
  }

  @Override
  public String getTitle() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 375686)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 375686);
    }
    return "";
  }

  /**
   * Always disabled, so nothing here reacts as active.
   */
  @Override
  public boolean isEnabled() {
    return false;
  }

  @Override
  public String getDescription() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12663554)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12663554);
    }
    return "";
  }
}
