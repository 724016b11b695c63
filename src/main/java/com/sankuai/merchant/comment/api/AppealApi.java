package com.sankuai.merchant.comment.api;

/**
 * The appeal screens reach the appeal service through this: the one {@link AppealApiService}
 * that {@link AppealApiProvider} makes.
 */
public final class AppealApi {
    private AppealApi() {
    }

    public static AppealApiService getInstance() {
        return AppealApiProvider.getAppealApiService();
    }
}
