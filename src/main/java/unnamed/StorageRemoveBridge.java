package unnamed;

import android.text.TextUtils;

import com.meituan.android.recce.bridge.RecceInterface;

/**
 * 从 Local Storage 删除一个 key.
 */
public class StorageRemoveBridge extends CustomApi {

  @RecceInterface(paramsList = {"key"}, resultList = {})
  public byte[] execute(String key) {
    String bundleName = getBundleName();
    // Values are stored under the bundle name, so without one there is nothing to remove.
    if (TextUtils.isEmpty(bundleName)) {
      RecceLog.debugIfEnabled(getInstanceManager(), "StorageRemoveBridge", "删除数据时，bundleName 为空");
      return new byte[0];
    }
    RecceBundleStorage.remove(bundleName, key);
    return new byte[0];
  }
}
