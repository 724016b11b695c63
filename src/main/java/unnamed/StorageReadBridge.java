/*
 * Recce bridge call that reads the string stored under a key for the calling bundle and returns it
 * as JSON bytes. The bundle comes from the inherited getBundleName, and the annotation names the
 * input "key" and the output "result".
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.recce.bridge.RecceInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StorageReadBridge extends CustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7813315774864871069L);
    }

    @RecceInterface(paramsList = {"key"}, resultList = {"result"})
    public byte[] execute(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4098937)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4098937);
        }
        String bundleName = getBundleName();
        // Without a bundle name nothing is read: a debug line is logged and a zero-length array is
        // returned in place of JSON.
        if (TextUtils.isEmpty(bundleName)) {
            RecceLog.debugIfEnabled(getInstanceManager(), "StorageReadBridge", "读取数据时，bundleName 为空");
            return new byte[0];
        }
        JsonObject result = new JsonObject();
        // The value is stored under "result"; Gson writes a null value as JSON null.
        result.addProperty("result", RecceBundleStorage.getString(bundleName, key));
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return result.toString().getBytes();
    }
}
