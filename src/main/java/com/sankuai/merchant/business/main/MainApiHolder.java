package com.sankuai.merchant.business.main;

import com.sankuai.merchant.business.api.FinanceApiService;

/** The finance requests (notices, payments, bank cards) under the name the notice bar uses. */
public final class MainApiHolder {
    private MainApiHolder() {
    }

    public static FinanceApiService getInstance() {
        return ApiFactory.getFinanceApi();
    }
}
