/*
 * Offers static Brotli helpers that look up the IBrotliService list registered under the key
 * cronet_brotli_service and delegate to the first entry. Each call reloads the list. When there is
 * no usable service, both helpers fall back instead of failing: decoding hands back its input and
 * the support check answers false.
 */
package com.sankuai.meituan.kernel.net;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import unnamed.MetaServiceLoader;

/**
 * 用于解析Brotli数据
 */
public class NetBrotliUtils {
    /**
     * Hot-patch hook shared by both methods. When PatchProxy reports a redirect for a method's id,
     * the redirected body runs and the rest of that method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-1083876689809142578L);
    }

    /**
     * 解析Brotli数据
     */
    public static byte[] decodeBrotli(byte[] brotliData) throws IBrotliService.BrotliException {
        Object[] objArr = {brotliData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11922103)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11922103);
        }
        List<IBrotliService> brotliServices = MetaServiceLoader.loadServices(IBrotliService.class, "cronet_brotli_service");
        if (brotliServices != null && brotliServices.size() > 0) {
            // Only the first service is consulted; later entries in the list are never tried, even
            // if the first is null.
            IBrotliService brotliService = brotliServices.get(0);
            if (brotliService != null) {
                // A decode failure propagates to the caller as BrotliException, with no fallback
                // to the raw bytes.
                brotliData = brotliService.decodeData(brotliData);
            }
        }
        // With a null or empty list, or a null first entry, the same array reference comes back
        // undecoded, so the result alone does not show whether decoding happened.
        return brotliData;
    }

    /**
     * 是否支持Cronet的Brotli解密
     */
    public static boolean isBrotliSupported() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6109908)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6109908)).booleanValue();
        }
        List<IBrotliService> brotliServices = MetaServiceLoader.loadServices(IBrotliService.class, "cronet_brotli_service");
        if (brotliServices != null && brotliServices.size() > 0) {
            IBrotliService brotliService = brotliServices.get(0);
            if (brotliService != null) {
                return brotliService.isSupportBrotli();
            }
        }
        // False both when no service exists and when the first entry is null.
        return false;
    }

}
