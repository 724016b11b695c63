/*
 * Rewrites image URLs on three known hosts to request a 1080-wide WebP rendition, and passes every
 * other URL through unchanged. A patch registered through PatchProxy can take over the call first.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ImageUrlHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2133833015893315059L);
    }

    public static String toWebpUrl(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = ImageUrlHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16138660)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16138660);
        }
        // Null, empty or whitespace-only input gives null rather than the input.
        if (TextUtils.isEmpty(url) || TextUtils.getTrimmedLength(url) == 0) {
            return null;
        }
        Uri uri = Uri.parse(url);

        String host = uri.getHost();
        if (TextUtils.equals(host, "p0.images.example")
                || TextUtils.equals(host, "p1.images.example")
                || TextUtils.equals(host, "img.images.example")) {
            // Any ".webp" anywhere in the URL, including the query and in any case, marks it as
            // already converted, so it is returned as is.
            if (url.toLowerCase().contains(".webp")) {
                return url;
            }
            StringBuilder sb = new StringBuilder(url);
            sb.append("@1080w_1l");
            if ("Nokia_X".equals(Build.MODEL)) {
                return sb.toString();
            }
            sb.append(".webp");
            return sb.toString();
        } else {
            return url;
        }
    }

}
