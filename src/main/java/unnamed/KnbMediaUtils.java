/*
 * Recognises URIs with the scheme knb-media and extracts the media address carried in their url
 * query parameter. getMediaUrl checks the string through isKnbMediaUrl, which parses it and asks
 * isKnbMediaScheme. Anything that is not such a URI, or has no usable parameter, yields null.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KnbMediaUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1124129918615002008L);
    }
    public static String getMediaUrl(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = KnbMediaUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5714018)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5714018);
        } else if (isKnbMediaUrl(str)) {
            Uri parse = Uri.parse(str);
            // An opaque URI such as knb-media:clip has no query part, and Android's
            // getQueryParameter throws on those, so null is returned before that call.
            if (!parse.isHierarchical()) {
                return null;
            }
            String queryParameter = parse.getQueryParameter("url");
            if (!TextUtils.isEmpty(queryParameter)) {
                return queryParameter;
            }
            return null;
        } else {
            return null;
        }
    }

    public static boolean isKnbMediaScheme(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = KnbMediaUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14983552)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14983552)).booleanValue();
        }
        // TextUtils.equals accepts a null scheme and returns false for it, and the comparison is
        // case-sensitive.
        return TextUtils.equals(uri.getScheme(), "knb-media");
    }

    public static boolean isKnbMediaUrl(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = KnbMediaUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8372864)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8372864)).booleanValue();
        }
        try {
            // Any Throwable from parsing or from the scheme check counts as not matching.
            return isKnbMediaScheme(Uri.parse(str));
        } catch (Throwable unused) {
            return false;
        }
    }
}
