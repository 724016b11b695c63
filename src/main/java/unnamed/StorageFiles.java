/*
 * Static helpers ask CIPStorageCenter for a storage path and return the File obtained by passing
 * that result through com.meituan.msc.common.utils.b.j. getDefaultFilePath is getFilePath with a
 * fixed first name.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class StorageFiles {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4592805300388530777L);
    }

    public static File getExternalFilePath(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect = StorageFiles.changeQuickRedirect;
        // For external storage, the fixed string mtplatform_msc is passed as the third argument.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1854233) ? (File) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1854233) : com.meituan.msc.common.utils.b.j(CIPStorageCenter.requestExternalFilePath(context, str, "mtplatform_msc"));
    }

    public static File getFilePath(Context context, String str, String str2) {
        Object[] objArr = {context, str, str2};
        ChangeQuickRedirect changeQuickRedirect = StorageFiles.changeQuickRedirect;
        // Argument order differs from the parameters: str2 goes second and str third, followed by
        // StorageConstants.f.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15605101) ? (File) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15605101) : com.meituan.msc.common.utils.b.j(CIPStorageCenter.requestFilePath(context, str2, str, StorageConstants.f));
    }

    public static File getDefaultFilePath(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect = StorageFiles.changeQuickRedirect;
        // For example, getDefaultFilePath(ctx, "cache") calls getFilePath(ctx, "cache",
        // "mtplatform_msc"), which requests requestFilePath(ctx, "mtplatform_msc", "cache",
        // StorageConstants.f).
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8368114) ? (File) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8368114) : getFilePath(context, str, "mtplatform_msc");
    }
}
