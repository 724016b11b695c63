package com.sankuai.merchant.business.main;

import com.sankuai.merchant.business.deal.api.ProjectManageApiService;
import com.sankuai.merchant.business.selfsettled.api.SelfSettledApiService;
import com.sankuai.merchant.platform.net.api.RetrofitManager2;

/**
 * The requests of the self-settle screens (one SelfSettledApiService) and of deal management (one
 * ProjectManageApiService), each made on first use and shared; the screens reach them under
 * several names.
 */
public final class MainDataProvider {
    private static final String BASE_URL = "https://merchant.example";
    private static volatile SelfSettledApiService settledService;
    private static volatile ProjectManageApiService projectService;

    private MainDataProvider() {
    }

    public static SelfSettledApiService getInstance() {
        if (settledService == null) {
            synchronized (MainDataProvider.class) {
                if (settledService == null) {
                    settledService = RetrofitManager2.getInstance().create(SelfSettledApiService.class, BASE_URL);
                }
            }
        }
        return settledService;
    }

    public static SelfSettledApiService getApi() {
        return getInstance();
    }

    public static SelfSettledApiService getApiService() {
        return getInstance();
    }

    public static ProjectManageApiService getProjectManageApiService() {
        if (projectService == null) {
            synchronized (MainDataProvider.class) {
                if (projectService == null) {
                    projectService = RetrofitManager2.getInstance().create(ProjectManageApiService.class, BASE_URL);
                }
            }
        }
        return projectService;
    }

    public static ProjectManageApiService getService() {
        return getProjectManageApiService();
    }

    public static ProjectManageApiService getFoodDealApi() {
        return getProjectManageApiService();
    }

    public static ProjectManageApiService getDealApi() {
        return getProjectManageApiService();
    }

    public static ProjectManageApiService getAdvertiseApi() {
        return getProjectManageApiService();
    }
}
