/*
 * Creates one DigitalDishApiService through RetrofitManager2 against a fixed gateway base URL,
 * once, in the static initializer. getService hands every caller that same instance.
 */
package com.sankuai.merchant.digitaldish.digitaldish.api;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.platform.net.api.RetrofitManager2;

public final class DigitalDishApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final DigitalDishApiService service;

    static {
        b.a("7b34a6df7739574cb5a4b9cdd27a958c");
        service = RetrofitManager2.getInstance().create(DigitalDishApiService.class,
                "https://gateway.example");
    }

    public static DigitalDishApiService getService() {
        return service;
    }

}
