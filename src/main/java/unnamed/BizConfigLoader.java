/*
 * Returns the storage object for a business configuration, keyed by a fixed prefix plus the
 * caller's path. If a patch is registered for this method, its result is used instead of that
 * lookup.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BizConfigLoader {

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(2113398212845609199L);
  }

  @NonNull
  public static CipStorageHelper getBizConfig(@NonNull String path) {
    Object[] args = new Object[]{path};
    if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3788868)) {
      return (CipStorageHelper) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3788868);
    }
    // For example, path "order" produces the key "alita_biz_config_order".
    return CipStorageProvider.obtain("alita_biz_config_" + path);
  }
}
