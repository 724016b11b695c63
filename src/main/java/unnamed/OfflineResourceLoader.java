/*
 * Finds the offline file for a business and module name by checking three sources in order:
 * storage through OfflineFileManager, then the preset cache, then OfflineFileStore. The first
 * match is returned; if none matches the result is null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.recce.offline.RecceOfflineFile;
import com.meituan.android.recce.offline.RecceOfflineFile2;
import com.meituan.android.recce.offline.RecceOfflineFile3;
import com.meituan.android.recce.offline.RecceOfflineFilePreset;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OfflineResourceLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4751052615290878337L);
    }

    public static RecceOfflineFile getOfflineFile(Context context, String bizName, String moduleName) {
        if (PatchProxy.isSupport(new Object[]{context, bizName, moduleName}, null, changeQuickRedirect, 8156882)) {
            return (RecceOfflineFile) PatchProxy.accessDispatch(new Object[]{context, bizName, moduleName}, null, changeQuickRedirect, 8156882);
        }

        // Storage is checked before the preset cache, so a stored copy wins when both exist.
        if (RecceOfflineFile3.containsStoragePath(context, bizName, moduleName)) {
            return OfflineFileManager.loadOfflineFile(context, bizName, moduleName);
        }

        if (RecceOfflineFilePreset.containsCachePath(context, bizName, moduleName)) {
            return RecceOfflineFilePreset.fromCachePath(context, bizName, moduleName);
        }

        // Unlike the two earlier sources, this one is fetched first and only checked afterwards.
        RecceOfflineFile2 loader = OfflineFileStore.find(context, bizName, moduleName);
        // The lookup result counts only when its local path equals moduleName; a null moduleName
        // matches only a null path.
        if (loader != null && TextUtils.equals(loader.getLocalPath(context), moduleName)) {
            return loader;
        }

        return null;
    }


}
