/*
 * Static helpers that resolve a named file under the "mtplatform_msi" storage area through
 * CIPStorageCenter and turn the returned path into a File with BitmapUtils7.toFile. The private,
 * cache and download variants all call requestFilePath and differ only in the StorageConstants
 * config they pass. The external variant uses requestExternalFilePath instead.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class MsiFileStorage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5284690671420507161L);
    }

    public static File getPrivateFile(Context context, String fileName) {
        Object[] objArr = {context, fileName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // These are static methods, so null is passed as the patch target in place of an instance.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7762553)) {
            return (File) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7762553);
        }
        return BitmapUtils7.toFile(CIPStorageCenter.requestFilePath(context, "mtplatform_msi", fileName, StorageConstants.privateConfig));
    }

    public static File getExternalFile(Context context, String fileName) {
        Object[] objArr = {context, fileName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4020033)) {
            return (File) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4020033);
        }
        // The argument order differs from the other three methods: here fileName comes before the
        // "mtplatform_msi" name, and no StorageConstants config is passed.
        return BitmapUtils7.toFile(CIPStorageCenter.requestExternalFilePath(context, fileName, "mtplatform_msi"));
    }

    public static File getCacheFile(Context context, String fileName) {
        Object[] objArr = {context, fileName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4676351)) {
            return (File) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4676351);
        }
        // Identical to getPrivateFile except for cacheConfig, so the same fileName can resolve to
        // a different location than in private storage.
        return BitmapUtils7.toFile(CIPStorageCenter.requestFilePath(context, "mtplatform_msi", fileName, StorageConstants.cacheConfig));
    }

    public static File getDownloadFile(Context context, String fileName) {
        Object[] objArr = {context, fileName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14129822)) {
            return (File) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14129822);
        }
        // Uses downloadConfig; apart from that config it matches the private and cache variants.
        return BitmapUtils7.toFile(CIPStorageCenter.requestFilePath(context, "mtplatform_msi", fileName, StorageConstants.downloadConfig));
    }
}
