/*
 * Lazily builds one shared AppealApiService through RetrofitManager2, bound to the service's
 * MEISHI_RELEASE_URL, and hands that same instance to every caller of getAppealApiService.
 */
package com.sankuai.merchant.comment.api;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.api.RetrofitManager2;

public class AppealApiProvider {
    /**
     * Volatile so that a thread skipping the lock still sees a fully built service once another
     * thread has assigned it.
     */
    private static volatile AppealApiService appealApiInstance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register("93d9447df96cf100cf234605f022cc1d");
    }

    /**
     * 获取申诉Service实例
     */
    public static AppealApiService getAppealApiService() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = AppealApiProvider.changeQuickRedirect;
        // If PatchProxy supports a redirect for this static method (null target), its dispatched
        // result is returned and the lazy creation below is skipped.
        if (PatchProxy.isSupport(args, null, redirect, true, "4fd9d7bcf646c583dc0b3ce118502232",
                4611686018427387904L)) {
            return (AppealApiService) PatchProxy.accessDispatch(args, null, redirect, true,
                    "4fd9d7bcf646c583dc0b3ce118502232");
        }
        if (appealApiInstance == null) {
            synchronized (AppealApiProvider.class) {
                if (appealApiInstance == null) {
                    appealApiInstance = RetrofitManager2.getInstance()
                            .create(AppealApiService.class, AppealApiService.MEISHI_RELEASE_URL);
                }
            }
        }
        return appealApiInstance;
    }
}
