package com.sankuai.merchant.business.datacenter.linechart;

import com.sankuai.merchant.business.datacenter.data.History;

import java.util.ArrayList;
import java.util.List;

/**
 * One series of a history list as chart values: the overall y (1), or the mt (2) or dp (3) value
 * of each point, as the marker views number them. A missing value counts as 0.
 */
final class HistoryValues {
    static final int TOTAL = 1;
    static final int MT = 2;
    static final int DP = 3;

    private HistoryValues() {
    }

    static List<Float> of(List<History> histories, int dataType) {
        List<Float> values = new ArrayList<>();
        if (histories == null) {
            return values;
        }
        for (History history : histories) {
            Number value = dataType == MT ? history.getMtY() : dataType == DP ? history.getDpY() : history.getY();
            values.add(value == null ? 0f : value.floatValue());
        }
        return values;
    }
}
