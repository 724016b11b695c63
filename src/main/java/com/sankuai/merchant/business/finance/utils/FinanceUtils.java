package com.sankuai.merchant.business.finance.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.merchant.R;
import com.sankuai.merchant.food.bills.data.PoiWithDeal;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.Collections;
import java.util.List;

/**
 * Helpers of the payment-record screens: the message shown for a failed request, and the deals a
 * filter choice stands for.
 */
public final class FinanceUtils {

    private FinanceUtils() {
    }

    /**
     * The service's own message when it sent one; otherwise (no answer, or an error without text)
     * the generic load-failure text.
     */
    public static String getErrorMessage(Context context, ApiResponse.Error error) {
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            return error.getMessage();
        }
        return context.getString(R.string.biz_data_error);
    }

    /**
     * The deals to query for the chosen deal entry: every deal of the response when nothing was
     * chosen yet or the "all" entry (id -1) was, else only the chosen deal.
     */
    public static List<PoiWithDeal.Item> getSelectedItems(PoiWithDeal.Item selectedDeal, PoiWithDeal poiWithDeal) {
        if (selectedDeal == null || selectedDeal.id == -1) {
            return poiWithDeal == null ? null : poiWithDeal.dealids;
        }
        return Collections.singletonList(selectedDeal);
    }
}
