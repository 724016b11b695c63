/*
 * Rewrites image URLs. Only URLs whose host exactly matches one of three listed CDN domains get a
 * width suffix and, on capable devices, a WebP extension. All other URLs come back unchanged.
 */
package com.meituan.android.paybase.utils;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ImageUrlUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("22ce91bb67b30b633f527469ede14690");
    }

    public static String optimizeImageUrl(String srcImgUrl) {
        Object[] args = {srcImgUrl};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "3e4c22e067f5899ac80d861009796091",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "3e4c22e067f5899ac80d861009796091");
        }

        // Null, empty or whitespace-only input returns null rather than the input itself.
        if (TextUtils.isEmpty(srcImgUrl) || TextUtils.getTrimmedLength(srcImgUrl) == 0) {
            return null;
        }
        String imgUrl = srcImgUrl;
        Uri uri = Uri.parse(srcImgUrl);
        String host = uri.getHost();
        //只有以下域名的图片才做尺寸和WEBP优化
        String[] webpDomains = new String[]{"p0.imagecdn.example", "p1.imagecdn.example", "img.imagecdn.example"};
        boolean needCDN = false;
        for (String domain : webpDomains) {
            // The comparison is exact and case-sensitive, and a null host, as from a relative URL,
            // never matches.
            if (TextUtils.equals(host, domain)) {
                needCDN = true;
                break;
            }
        }
        if (needCDN) {
            // A URL that already contains .webp anywhere, in any letter case, is returned without
            // the width suffix.
            if (imgUrl.toLowerCase().contains(".webp")) {
                return imgUrl;
            }
            imgUrl = imgUrl + "@1080w_1l";
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return imgUrl;
            }

            if ("Nokia_X".equals(Build.MODEL)) {
                return imgUrl;
            }

            return imgUrl + ".webp";
        } else {
            return srcImgUrl;
        }
    }
}
