/*
 * Decides whether a status code is 2xx and whether a response for a URL containing the CDN host
 * substring was served from the origin rather than from the CDN cache.
 */
package com.dianping.starman2.util;

import com.dianping.starman2.Headers2;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class CdnUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("bcbdfae87f30584035db03a88839e5cc");
    }

    public static boolean isSuccessStatus(int code) {
        // Integer division keeps the hundreds digit: 204 / 100 = 2 gives true, while 199 gives 1
        // and 301 gives 3, both false.
        return code / 100 == 2;
    }

    /**
     * 判断是否cdn回源
     */
    public static boolean isCdnCacheMiss(String url, Headers2 headers) {
        Object[] args = {url, headers};
        ChangeQuickRedirect redirect = CdnUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "b349f0d5af9a1a438aa46698a470ed55",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, true,
                    "b349f0d5af9a1a438aa46698a470ed55");
        }
        if (url != null && url.contains("cdn.example")) {
            List<String> xCacheLookups = headers.get("X-Cache-Lookup");
            if (xCacheLookups != null && xCacheLookups.size() > 0) {
                String xCacheLookup = xCacheLookups.get(0);
                if (xCacheLookup != null) {
                    // Only the first X-Cache-Lookup value is checked, and any text other than this
                    // exact string counts as a miss; a missing or empty header gives false.
                    return !xCacheLookup.equals("Hit From Upstream");
                }
            }
        }

        return false;
    }
}
