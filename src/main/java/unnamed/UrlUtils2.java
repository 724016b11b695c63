/*
 * Cuts a URL down to host plus path, dropping scheme, port, query and fragment. The input comes
 * back unchanged when it is null, empty or fails to parse.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URI;
import java.net.URISyntaxException;

public class UrlUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3300487632858834313L);
    }

    public static String toPurgeUrl(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13755270)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13755270);
        } else if (TextUtils.isEmpty(str)) {
            return str;
        } else {
            try {
                URI uri = new URI(str);
                return uri.getHost() + uri.getPath();
            } catch (URISyntaxException e) {
                // The parse failure is logged and the original string returned, so callers never
                // see the exception.
                Logger11.logError("UrlUtils", "getPurgeUrl error", e);
                return str;
            }
        }
    }
}
