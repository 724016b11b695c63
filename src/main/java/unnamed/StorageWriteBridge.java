/*
 * Handles a bridge call that takes key and value parameters and declares no results, storing the
 * value under the caller's bundle name in RecceBundleStorage. When the bundle name is null or
 * empty it logs a debug message and writes nothing. Either way it returns an empty byte array.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.recce.bridge.RecceInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 向 Local Storage 写入数据.
 */
public class StorageWriteBridge extends CustomApi {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(7379344093485056848L);
  }

  @RecceInterface(
      paramsList = {"key", "value"},
      resultList = {}
  )
  public byte[] execute(String key, String value) {
    Object[] args = {key, value};
    ChangeQuickRedirect redirect = StorageWriteBridge.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 5049186)) {
      return (byte[]) PatchProxy.accessDispatch(args, this, redirect, 5049186);
    }
    String bundleName = getBundleName();
    if (TextUtils.isEmpty(bundleName)) {
      RecceLog.debugIfEnabled(getInstanceManager(), "StorageWriteBridge", "存储数据时，bundleName 为空");
      return new byte[0];
    }
    RecceBundleStorage.putString(bundleName, key, value);
    return new byte[0];
  }
}
