/*
 * Turns a File into a content Uri through the support FileProvider, so the file can be handed to
 * other apps as a content Uri rather than a raw path.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class FileUriUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6359560294547239139L);
    }

    public static Uri getUriForFile(Context context, File file) {
        Object[] objArr = {context, file};
        ChangeQuickRedirect changeQuickRedirect = FileUriUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1112162)) {
            return (Uri) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1112162);
        }
        // The authority is the package name plus a fixed suffix, so com.example.app gives
        // com.example.app.MerchantFileProvider; FileProvider rejects files outside the paths that
        // provider declares.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".MerchantFileProvider", file);
    }
}
