/*
 * Two static helpers for external storage: one reports whether external storage is mounted, and
 * the other asks the system media scanner to index a single file. Each method first asks
 * PatchProxy whether a patch is registered for it. If so, it returns the dispatched result and
 * skips its own body.
 */
package com.sankuai.merchant.platform.utils.image;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class ImageUtils3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("b662422035f149350ce4ab5a82459bf5");
    }

    public static boolean isExternalStorageMounted() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "ea7a91b61c3c955c8470d29a38efa459",
                4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "ea7a91b61c3c955c8470d29a38efa459")).booleanValue();
        }
        // Only the exact MEDIA_MOUNTED state counts, so a read-only mount or a removed card gives
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()
                        ) ?
                true : false;
    }

    public static void scanMediaFile(Context context, String filePath) {
        if (PatchProxy.isSupport(new Object[]{context, filePath}, null, changeQuickRedirect, true,
                "b46681176d504aa899f9bc4fc73dd724",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, filePath}, null, changeQuickRedirect, true,
                    "b46681176d504aa899f9bc4fc73dd724");
            return;
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(filePath);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }
}
