package com.sankuai.merchant.business.main;

import com.sankuai.merchant.business.api.FinanceApiService;
import com.sankuai.merchant.business.main.api.MainApiService;

/** The finance requests (notices, payments, bank cards) under the name the notice bar uses. */
public final class MainApiHolder {
    private MainApiHolder() {
    }

    public static FinanceApiService getInstance() {
        return ApiFactory.getFinanceApi();
    }

    /** The main screens' requests (the POI list of the verify screens). */
    public static MainApiService get() {
        return MainManager.getInstance();
    }
}
