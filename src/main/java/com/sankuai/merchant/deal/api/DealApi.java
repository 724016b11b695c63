package com.sankuai.merchant.deal.api;

/**
 * The deal screens' loaders reach the deal-management service through this: the one
 * {@link ProjectManageApiService} that {@link ProjectManageApiServiceProvider} makes.
 */
public final class DealApi {
    private DealApi() {
    }

    public static ProjectManageApiService getService() {
        return ProjectManageApiServiceProvider.getProjectManageApiService();
    }

    public static ProjectManageApiService getInstance() {
        return getService();
    }
}
