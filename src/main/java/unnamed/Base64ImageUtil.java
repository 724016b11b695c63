/*
 * Decodes Base64 text into a Bitmap and recognizes strings that look like Base64 image data URLs.
 * Each static method first lets PatchProxy dispatch to a registered replacement by its numeric id.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Base64ImageUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1244719474259332224L);
    }

    public static Bitmap decodeBase64Bitmap(String content) {
        Object[] objArr = {content};
        ChangeQuickRedirect changeQuickRedirect = Base64ImageUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9210615)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9210615);
        }
        // The whole string is decoded, with no data URL prefix stripped here;
        // BitmapFactory.decodeByteArray returns null when the bytes do not form a decodable image.
        byte[] imgBytes = Base64.decode(content, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
    }

    public static boolean isBase64ImageUrl(String content) {
        Object[] objArr = {content};
        ChangeQuickRedirect changeQuickRedirect = Base64ImageUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3695450)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3695450);
        }
        // Both markers may appear anywhere and in any order, and null yields false; for example
        // "data:image/png;base64,AAAA" matches.
        return content != null && content.contains("data:image") && content.contains("base64");
    }

}
