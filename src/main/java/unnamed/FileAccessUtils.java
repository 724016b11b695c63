/*
 * Checks storage access: isUriReadable tries to open a content Uri read-only through the resolver
 * wrapper and closes the descriptor right away, reporting whether opening worked, and
 * isScopedStorageAvailable reports whether the device runs API level 29 or higher. Both methods
 * first offer the call to PatchProxy and return its dispatched result when changeQuickRedirect
 * supports the method.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAccessUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5436085188540559723L);
    }

    /**
     * A null wrapper, a null descriptor or a FileNotFoundException gives false; once a descriptor
     * has opened the answer is true even if closing it throws, because only the open itself shows
     * readability and a close failure is merely logged.
     */
    public static boolean isUriReadable(ContentResolverWrapper resolverWrapper, Uri uri) {
        Object[] objArr = {resolverWrapper, uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10028806)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10028806)).booleanValue();
        } else if (resolverWrapper == null) {
            return false;
        } else {
            try {
                ParcelFileDescriptor openFileDescriptor = resolverWrapper.openFileDescriptor(uri, "r");
                if (openFileDescriptor == null) {
                    return false;
                }
                try {
                    openFileDescriptor.close();
                    return true;
                } catch (IOException e) {
                    ImageManagerLogger.warn("StorageUtils", e.toString());
                    return true;
                }
            } catch (FileNotFoundException e2) {
                return false;
            }
        }
    }

    public static boolean isScopedStorageAvailable() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8404076)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8404076)).booleanValue();
        }
        // API level 29 (Android 10) and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
