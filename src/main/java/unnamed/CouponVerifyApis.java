/*
 * Holds two CouponVerifyApiService clients that NetworkApiManager creates for two different base
 * URLs, and hands them out through static getters. Each getter returns the same instance on every
 * call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.voucher.api.CouponVerifyApiService;

public class CouponVerifyApis {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3643411474707241528L);
    }

    /**
     * Both static finals are built while the class initializes, so the first use of either getter
     * creates both services.
     */
    public static final CouponVerifyApiService emeishiService = NetworkApiManager.getInstance().createServiceForUrl
            (CouponVerifyApiService.class, "https://verify-a.example");
    public static final CouponVerifyApiService ecomService = NetworkApiManager.getInstance().createServiceForUrl
            (CouponVerifyApiService.class, "https://verify-b.example");

    public static CouponVerifyApiService getEcomService() {
        return ecomService;
    }

    public static CouponVerifyApiService getEmeishiService() {
        return emeishiService;
    }


}
