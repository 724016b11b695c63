package com.sankuai.merchant.business.main;

import com.sankuai.merchant.business.api.FinanceApiService;
import com.sankuai.merchant.business.api.HomeApiService;
import com.sankuai.merchant.food.bills.api.FoodPayApiService;
import com.sankuai.merchant.platform.net.api.RetrofitManager2;

/**
 * The request services of the bills screens, each made on first use and shared: the finance
 * overview, the bills and payments (under the several names the screens use), and the menus.
 */
public final class ApiFactory {
    private static final String BASE_URL = "https://merchant.example";
    private static volatile FinanceApiService financeService;
    private static volatile FoodPayApiService payService;

    private ApiFactory() {
    }

    public static FinanceApiService getFinanceApi() {
        if (financeService == null) {
            synchronized (ApiFactory.class) {
                if (financeService == null) {
                    financeService = RetrofitManager2.getInstance().create(FinanceApiService.class, BASE_URL);
                }
            }
        }
        return financeService;
    }

    /** Bills, their details, paid amounts and the profit of the last day. */
    public static FoodPayApiService create() {
        if (payService == null) {
            synchronized (ApiFactory.class) {
                if (payService == null) {
                    payService = RetrofitManager2.getInstance().create(FoodPayApiService.class, BASE_URL);
                }
            }
        }
        return payService;
    }

    public static FoodPayApiService getApiService() {
        return create();
    }

    public static FoodPayApiService getService() {
        return create();
    }

    public static FoodPayApiService getProfitApi() {
        return create();
    }

    public static HomeApiService getMenuApi() {
        return MainApi.getMenuService();
    }
}
