package com.sankuai.merchant.member.api;

import unnamed.NetworkApiManager;

/**
 * The member screens' requests: one {@link MemberApiService}, made on first use on the app's
 * default host.
 */
public final class MemberApi {
    private static volatile MemberApiService service;

    private MemberApi() {
    }

    public static MemberApiService getInstance() {
        if (service == null) {
            synchronized (MemberApi.class) {
                if (service == null) {
                    service = NetworkApiManager.getInstance().createService(MemberApiService.class);
                }
            }
        }
        return service;
    }
}
