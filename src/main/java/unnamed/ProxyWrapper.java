/*
 * Wraps either a ShortLinkResult or an UploadedObject, depending on which constructor is used; the
 * field for the other kind stays null.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProxyWrapper extends PatchConfig {

  public static ChangeQuickRedirect changeQuickRedirect;

  public ShortLinkResult source;
  /**
   * Set only by the UploadedObject constructor, just as source is set only by the other
   * constructor.
   */
  public UploadedObject bridge;

  static {
    com.meituan.android.paladin.a.c(7471418202551070041L);
  }

  public ProxyWrapper(ShortLinkResult source) {
    if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, 16049858)) {
      PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, 16049858);
      return;
    }
    this.source = source;
  }

  public ProxyWrapper(UploadedObject bridge) {
    if (PatchProxy.isSupport(new Object[]{bridge}, this, changeQuickRedirect, 672436)) {
      PatchProxy.accessDispatch(new Object[]{bridge}, this, changeQuickRedirect, 672436);
      return;
    }
    this.bridge = bridge;
  }
}
