/*
 * Two static Android storage helpers: one reports whether external storage is mounted, and the
 * other asks the media scanner to index a file path.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class StorageUtils2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-514334344130510938L);
    }

    public static boolean isExternalStorageMounted() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StorageUtils2.changeQuickRedirect;
        // Compares against the literal "mounted", the value of Environment.MEDIA_MOUNTED, so a
        // read-only mount reports a different state and gives false.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8236378) ? (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8236378) : "mounted".equals(Environment.getExternalStorageState());
    }

    public static void scanMediaFile(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect = StorageUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11961714)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11961714);
            return;
        }
        // Broadcasts the scan request with a file URI built from the path and returns without
        // waiting for the scan; nothing checks that the file exists.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(new File(str)));
        context.sendBroadcast(intent);
    }
}
