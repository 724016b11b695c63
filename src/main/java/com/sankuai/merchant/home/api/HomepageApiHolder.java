/*
 * Builds one shared HomepageApiService through RetrofitManager2 against its MEISHI_RELEASE_URL
 * when the class loads, then hands that instance to callers.
 */
package com.sankuai.merchant.home.api;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.platform.net.api.RetrofitManager2;

public class HomepageApiHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final HomepageApiService homepageApiService;

    static {
        b.a("7d1e752a9a290eaad71d4a5216767e4e");
        // Runs once at class initialization, so every getHomepageApiService call returns this same
        // instance.
        homepageApiService = RetrofitManager2.getInstance().create(HomepageApiService.class, HomepageApiService.MEISHI_RELEASE_URL);
    }

    public static HomepageApiService getHomepageApiService() {
        return homepageApiService;
    }
}
