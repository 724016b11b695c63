/*
 * Builds a URI for a local file and attaches it to an Intent, choosing by Android version. From
 * API 24 (N) it uses a FileProvider content URI under the given authority and sets read, or read
 * and write, grant flags on the intent; before that it uses a plain file URI and sets no flags.
 * setIntentDataAndType calls getUriForFile on the newer path.
 */
package com.sankuai.xm.file.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class FileProviderHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("820092ec296ba9d38c42b2b2bc4a0eb9");
    }

    /**
     * On API 24 and above, authority must name a FileProvider declared by the app whose paths
     * cover the file, otherwise FileProvider throws IllegalArgumentException; below 24, context
     * and authority are ignored.
     */
    public static Uri getUriForFile(Context context, File file, String authority) {
        Object[] args = {context, file, authority};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "858810e39c778b4ee77ded49b2e5d460", 4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(args, null, redirect, true, "858810e39c778b4ee77ded49b2e5d460");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, authority, file);
        }
        return Uri.fromFile(file);
    }

    public static void setIntentDataAndType(Context context, Intent intent, String mimeType, File file, String authority, boolean grantWrite) {
        // The boolean is boxed as a Byte with value 1 or 0 for the patch dispatcher.
        Object[] args = {context, intent, mimeType, file, authority, new Byte(grantWrite ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "fe05acf6e70a49a645e47ffe7c9453b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "fe05acf6e70a49a645e47ffe7c9453b9");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(getUriForFile(context, file, authority), mimeType);
            // 1: grant read URI permission, 2: grant write URI permission
            if (grantWrite) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                return;
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Older versions get a file URI built directly, and no grant flags are added on this
            // path.
            intent.setDataAndType(Uri.fromFile(file), mimeType);
        }
    }
}
