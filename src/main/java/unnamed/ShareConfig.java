/*
 * Eagerly created singleton that reads the share_user_defined entry from the Horn cache on first
 * request and keeps it in memory; getChannelConfig returns that same string.
 */
package unnamed;

import com.meituan.android.common.horn.Horn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareConfig {
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final ShareConfig INSTANCE;
  public String userDefined;

  static {
    com.meituan.android.paladin.a.c(-9118665784825158665L);
    INSTANCE = new ShareConfig();
  }

  public String getUserDefined() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8699569)) {
      return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8699569);
    }
    // Only a non-null result is kept; if the cache has no value, each later call reads it again.
    if (this.userDefined == null) {
      this.userDefined = Horn.accessCache("share_user_defined");
    }
    return this.userDefined;
  }

  /**
   * The per-business channel lists, keyed by cid prefix, are the user-defined config.
   */
  public String getChannelConfig() {
    return getUserDefined();
  }

  public static ShareConfig getInstance() {
    return INSTANCE;
  }
}
