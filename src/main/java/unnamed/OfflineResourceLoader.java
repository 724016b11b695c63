package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.recce.offline.RecceOfflineFilePreset;
import com.meituan.android.recce.offline.f;
import com.meituan.android.recce.offline.i;
import com.meituan.android.recce.offline.m;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OfflineResourceLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4751052615290878337L);
    }

    /**
     * Tries three sources in a fixed order and returns the first hit; null when none matches.
     */
    public static f getOfflineFile(Context context, String bizName, String moduleName) {
        if (PatchProxy.isSupport(new Object[]{context, bizName, moduleName}, null, changeQuickRedirect, 8156882)) {
            return (f) PatchProxy.accessDispatch(new Object[]{context, bizName, moduleName}, null, changeQuickRedirect, 8156882);
        }

        if (m.C(context, bizName, moduleName)) {
            return OfflineFileManager.loadOfflineFile(context, bizName, moduleName);
        }

        if (RecceOfflineFilePreset.A(context, bizName, moduleName)) {
            return RecceOfflineFilePreset.F(context, bizName, moduleName);
        }

        i loader = OfflineFileLookup.find(context, bizName, moduleName);
        // The lookup result counts only when its g(context) equals moduleName; a null moduleName
        // matches only a null g result.
        if (loader != null && TextUtils.equals(loader.g(context), moduleName)) {
            return loader;
        }

        return null;
    }


}
