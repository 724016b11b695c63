package unnamed;

import android.text.TextUtils;

import com.meituan.android.recce.bridge.RecceInterface;

/**
 * Bridge call that clears the stored data of the current bundle.
 */
public class StorageClearBridge extends CustomApi {

  @RecceInterface(paramsList = {}, resultList = {})
  public byte[] execute() {
    String bundleName = getBundleName();
    // With no bundle name nothing is cleared, and only a debug log is written.
    if (TextUtils.isEmpty(bundleName)) {
      RecceLog.debugIfEnabled(getInstanceManager(), "StorageClearBridge", "清空数据时，bundleName 为空");
      // Both paths return an empty result.
      return new byte[0];
    }
    RecceBundleStorage.clear(bundleName);
    return new byte[0];
  }
}
